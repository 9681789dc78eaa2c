/*
 * Runs as a coroutine body over a MutablePreferences value, recording launch times and logging
 * launch analytics. create copies the preferences into a fresh instance, and invoke runs that
 * instance at once. On the first launch it logs first_open and saves the time. It then logs
 * open_app with the number of calendar days since the previous launch and saves the current time
 * as the new last launch.
 */
package app.datastore;

import android.os.Bundle;

import androidx.datastore.preferences.core.MutablePreferences;
import app.tv.Placeholder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Calendar;

public final class LogonDaysTracker extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Holds the MutablePreferences handed to create; invokeSuspend casts it back.
   */
  public Object preferences;

  public LogonDaysTracker(int i, Continuation continuation) {
    super(i, continuation);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    var logonDaysTracker = new LogonDaysTracker(2, completion);
    logonDaysTracker.preferences = value;
    return logonDaysTracker;
  }

  @Override
  public final Object invoke(Object store, Object continuation) {
    // Nothing inside suspends, so the result is always Unit.
    return ((LogonDaysTracker) create(store, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    // Rethrows if the resumed value carries a failure, before any preference is touched.
    ResultKt.throwOnFailure(value);

    var appPreferences = (MutablePreferences) this.preferences;

    var firstAppTimeKey = AppTimeKeys.firstAppTimeKey;
    var storedFirstTime = appPreferences.get(firstAppTimeKey);
    long firstTime;
    if (storedFirstTime != null) {
      firstTime = storedFirstTime;
    } else {
      firstTime = 0L;
    }

    // A missing or non-positive first time counts as a first launch, so first_open fires only
    // while the key is absent or not positive.
    if (firstTime <= 0L) {
      AnalyticsLogger.logNamedEvent(AnalyticsLogger.INSTANCE, "first_open");
      long launchTime = System.currentTimeMillis();
      appPreferences.set(firstAppTimeKey, launchTime);
    }

    long launchedDaysInt = 0L;
    var lastAppTimeKey = AppTimeKeys.lastAppTimeKey;
    var storedLastTime = appPreferences.get(lastAppTimeKey);
    // With no stored last launch the count runs from now, so the first run counts 0 days.
    var lastTime = System.currentTimeMillis();
    if (storedLastTime != null) {
      lastTime = storedLastTime;
    }
    var nowTime = System.currentTimeMillis();
    // Calendar days between the last launch and now
    if (lastTime <= nowTime) {
      Placeholder.INSTANCE.getClass();
      var calendar = Calendar.getInstance();
      calendar.setTimeInMillis(lastTime);
      var launchedLeastYear = calendar.get(Calendar.YEAR);
      // The day of the year, 1 to 366.
      var launchedLeastDay = calendar.get(Calendar.DAY_OF_YEAR);
      calendar.setTimeInMillis(nowTime);
      var launchedMostYear = calendar.get(Calendar.YEAR);
      var launchedMostDay = calendar.get(Calendar.DAY_OF_YEAR);
      // Across years, the count is the days left in the older year plus the day of the newer year,
      // with 365 added for each full year between. For example, day 364 of a 365-day year to day 2
      // of the next year gives 0 * 365 + 365 - 364 + 2 = 3.
      if (launchedLeastYear != launchedMostYear) {
        int leastYearDays;
        // A leap year is divisible by 4, and not by 100 unless it is also divisible by 400.
        if (launchedLeastYear % 4 == 0 && (launchedLeastYear % 100 != 0 || launchedLeastYear % 400 == 0)) {
          leastYearDays = 366;
        } else {
          leastYearDays = 365;
        }
        launchedDaysInt = (launchedMostYear - launchedLeastYear - 1) * 365L + ((long) leastYearDays - (long) launchedLeastDay + (long) launchedMostDay);
      } else {
        // Calendar days are counted, not 24-hour spans, so late on day 40 to early on day 41 gives
        // 1.
        launchedDaysInt = launchedMostDay - launchedLeastDay;
      }
    }
    // A last time later than now, as after the clock is set back, skips the block and logs 0.
    var bundle = new Bundle();
    bundle.putLong("last_days_logon", launchedDaysInt);
    AnalyticsLogger.logAnalyticsEvent(bundle, "open_app");
    var savedTime = System.currentTimeMillis();
    // The last time is written after the event, so the next run measures from this launch.
    appPreferences.set(lastAppTimeKey, savedTime);
    return Unit.INSTANCE;
  }
}

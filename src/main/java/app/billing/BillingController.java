package app.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.lifecycle.k1_2;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.v_2;
import com.bumptech.glide.c_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;

import app.actions.BillingViewModel;
import app.actions.ConfirmPurchasesCoroutine;
import app.actions.PurchaseListener;
import app.player.ipc.ProductDetailsTask;
import app.tv.RemoteLogger;

import functions.Function0;

import options.BillingOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the billing client. Purchase updates arrive through c and are passed on
 * to every listener in pendingQueries.
 */
public final class BillingController implements l_2 {

    /**
     * Set only by initialize. The static methods below fail if they are called before that.
     */
    public static com.android.billingclient.api.a_2 billingClient;

    public static final BillingController INSTANCE = new BillingController();

    public static final ArrayList pendingQueries = new ArrayList();

    /**
     * Every registered listener gets the same result. On success with a list, the list goes to
     * ConfirmPurchasesCoroutine for that view model. Otherwise purchaseResult is set to false.
     */
    public static void dispatchPurchaseResults(boolean isSuccess, e_2 billingResult, List list) {
        for (PurchaseListener listener : (ArrayList<PurchaseListener>) pendingQueries) {
            listener.getClass();
            v_2.t(billingResult, "billingResult");
            BillingViewModel billingViewModel = listener.viewModel;
            billingViewModel.getClass();
            RemoteLogger.logLgPurchase("isSuccess=" + isSuccess + "  billingResult=" + billingResult);
            if (isSuccess && list != null) {
                c_2.z(k1_2.a(billingViewModel), null, null, new ConfirmPurchasesCoroutine(list, billingViewModel, null), 3);
            } else {
                billingViewModel.purchaseResult.setValue(Boolean.FALSE);
            }
        }
    }

    /**
     * Queries purchases of one type: "inapp" when inApp is true, otherwise "subs". If the client
     * is not ready or the task is not submitted, the listener is answered at once with an error
     * result.
     */
    public static void queryPurchasesAsync(boolean inApp, k_2 listener) {
        String productType;
        if (inApp) {
            productType = "inapp";
        } else {
            productType = "subs";
        }
        com.android.billingclient.api.a_2 client = billingClient;
        if (client == null) {
            v_2.n0("billingClient");
            throw null;
        }
        if (!client.a()) {
            e_2 result = t_2.j;
            client.g(r_2.a(2, 9, result));
            listener.a(result, zzai.zzk());
        } else if (TextUtils.isEmpty(productType)) {
            zzb.zzk("BillingClient", "Please provide a valid product type.");
            e_2 result = t_2.e;
            client.g(r_2.a(50, 9, result));
            listener.a(result, zzai.zzk());
        } else if (client.f(new ProductDetailsTask(client, productType, listener), 30000L, new androidx.appcompat.widget.k_2(client, listener, 18), client.b()) == null) {
            e_2 result = client.d();
            client.g(r_2.a(25, 9, result));
            listener.a(result, zzai.zzk());
        }
    }

    /**
     * An already connected client counts as success. State 1 (connecting) or 3 (closed) reports
     * failure at once without binding again.
     */
    public static void startConnection(Function0 onSuccess, Function0 failure) {
        v_2.t(failure, "failure");
        com.android.billingclient.api.a_2 client = billingClient;
        if (client == null) {
            v_2.n0("billingClient");
            throw null;
        }
        BillingCallbacks billingCallbacks = new BillingCallbacks(onSuccess, failure);
        if (client.a()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.h(r_2.c(6));
            billingCallbacks.dispatchResult(t_2.i);
            return;
        }
        int state = client.a;
        if (state == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            e_2 result = t_2.d;
            client.g(r_2.a(37, 6, result));
            billingCallbacks.dispatchResult(result);
            return;
        }
        if (state == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            e_2 result = t_2.j;
            client.g(r_2.a(38, 6, result));
            billingCallbacks.dispatchResult(result);
            return;
        }
        // The state moves to 1 before binding, so a second call made in the meantime takes the
        // "already connecting" branch.
        client.a = 1;
        zzb.zzj("BillingClient", "Starting in-app billing setup.");
        client.h = new q_2(client, billingCallbacks);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
        // Logged error code: 41 when no service resolves, 1 when the match has no serviceInfo, 40
        // when it is not com.android.vending or has no name, 39 when bindService returns false.
        int errorCode = 41;
        if (services != null && !services.isEmpty()) {
            errorCode = 1;
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String serviceName = serviceInfo.name;
                if (!"com.android.vending".equals(packageName) || serviceName == null) {
                    zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    errorCode = 40;
                } else {
                    ComponentName componentName = new ComponentName(packageName, serviceName);
                    Intent bindIntent = new Intent(intent);
                    bindIntent.setComponent(componentName);
                    bindIntent.putExtra("playBillingLibraryVersion", client.b);
                    // Flag 1 is Context.BIND_AUTO_CREATE.
                    if (!client.e.bindService(bindIntent, client.h, 1)) {
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {
                        zzb.zzj("BillingClient", "Service was bonded successfully.");
                        // Returns without a callback here; billingCallbacks has already been
                        // handed to the object stored in client.h.
                        return;
                    }
                }
            }
        }
        // Every path that did not bind resets the state to 0, so a later call can try again.
        client.a = 0;
        zzb.zzj("BillingClient", "Billing service unavailable on device.");
        e_2 result = t_2.c;
        client.g(r_2.a(errorCode, 6, result));
        billingCallbacks.dispatchResult(result);
    }

    /**
     * Must run before any static method here. Calling it again replaces the earlier client.
     */
    public final void initialize(Application application) {
        BillingOptions options = new BillingOptions(1);
        options.primaryEnabled = true;
        options.secondaryEnabled = true;
        BillingOptions clientOptions = new BillingOptions(true, true);
        billingClient = new com.android.billingclient.api.a_2(clientOptions, application, this);
    }

    /**
     * Counts as success only when the response code is 0 and the list is non-null. Code 0 with a
     * null list takes the failure branch.
     */
    public final void c(e_2 billingResult, List list) {
        v_2.t(billingResult, "billingResult");
        if (billingResult.a == 0 && list != null) {
            dispatchPurchaseResults(true, billingResult, list);
        } else {
            dispatchPurchaseResults(false, billingResult, list);
        }
    }
}

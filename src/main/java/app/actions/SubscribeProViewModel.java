/*
 * Holds the state of a pro purchase screen: cached product details keyed by id, LiveData streams
 * for launch results, loading, errors, purchase and restore outcomes, and the last requested id
 * and entry source. The constructor adds a PurchaseUpdateListener to BillingController's shared
 * pendingQueries list unless an equal one is already there. purchase logs an analytics event,
 * looks up the cached ProductDetails, builds BillingFlowParams with an offer token and launches
 * the flow on BillingController.billingClient, reporting the result through BillingFlowLogger.
 * buildPriceInfo is a static helper that turns ProductDetails into a PriceInfo for one-time or
 * subscription products.
 */
package app.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.billing.BillingController;
import app.datastore.AnalyticsLogger;
import app.products.PriceInfo;
import app.products.ProductSku;
import app.tv.RemoteLogger;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscribeProViewModel extends ViewModel {
    /**
     * Keyed by product id. purchase looks up sku.productId here, and a missing entry
     * stops the launch after only a remote log line.
     */
    public final LinkedHashMap<String, ProductDetails> productDetailsById = new LinkedHashMap<>();

    public final MutableLiveData mutableLaunchResult = new MutableLiveData();

    /**
     * Same object as mutableLaunchResult, so observers of either see the same values; the loading
     * and error pairs below alias the same way.
     */
    public final MutableLiveData launchResult = mutableLaunchResult;

    public final MutableLiveData mutableLoadingState = new MutableLiveData();

    public final MutableLiveData loadingState = mutableLoadingState;

    public final MutableLiveData mutableErrorEvent = new MutableLiveData();

    public final MutableLiveData errorEvent = mutableErrorEvent;

    /**
     * Set by purchase before the details lookup, so it holds the last requested id even
     * when that launch aborts.
     */
    public String subscriptionId = "";
    /**
     * Sent as the pro_source analytics parameter by logPurchaseEvent; starts empty.
     */
    public String source = "";

    /** True once a purchase is made and acknowledged, false when it fails or is cancelled. */
    public final MutableLiveData<Boolean> purchaseState = new MutableLiveData<>();

    /** True when a restore finds an acknowledged purchase, false otherwise. */
    public final MutableLiveData<Boolean> restoreState = new MutableLiveData<>();

    public SubscribeProViewModel() {
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this);
        BillingController.INSTANCE.getClass();
        ArrayList list = BillingController.pendingQueries;
        // The contains check stops an equal listener from being added twice to the shared list.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Uses the one-time offer when the product type is "inapp", otherwise the first subscription
     * offer's pricing phases. Missing parts leave the defaults of empty strings and zero amounts,
     * and any exception is printed and swallowed, so a PriceInfo is always returned, possibly with
     * only the fields set before the failure.
     */
    public static PriceInfo buildPriceInfo(ProductDetails details, boolean isYear) {
        ProductDetails.PricingPhase priceInfo;
        long priceAmountMicros = 0L;
        String formattedPrice = "";
        String currency = "";
        long dailyCost = 0L;
        long roundedPrice = 0L;

        Intrinsics.checkNotNullParameter(details, "details");
        boolean isInApp = Intrinsics.areEqual(details.getProductType(), "inapp");

        try {
            if (isInApp) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
                String oneTimePrice = oneTimeOffer != null ? oneTimeOffer.a : null;
                formattedPrice = oneTimePrice != null ? oneTimePrice : "";
                ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer2 = details.getOneTimePurchaseOfferDetails();
                priceAmountMicros = oneTimeOffer2 != null ? oneTimeOffer2.b : 0L;
            } else {
                ArrayList mOfferDetails = details.h;
                ProductDetails.SubscriptionOfferDetails offer;
                ProductDetails.PricingPhases phases;
                List pricingPhases;

                // Any null link in this chain, or an empty phase list, leaves the subscription
                // price empty and zero.
                if (mOfferDetails != null
                        && (offer = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(mOfferDetails)) != null
                        && (phases = offer.b) != null
                        && (pricingPhases = phases.a) != null
                        && pricingPhases.size() > 0) {
                    // The yearly plan uses the second pricing phase when there is one
                    priceInfo = (ProductDetails.PricingPhase) (isYear
                            ? pricingPhases.size() > 1 ? pricingPhases.get(1) : pricingPhases.get(0)
                            : pricingPhases.get(0));

                    String phasePrice = priceInfo.a;
                    Intrinsics.checkNotNullExpressionValue(phasePrice, "getFormattedPrice(...)");
                    formattedPrice = phasePrice;
                    priceAmountMicros = priceInfo.b;
                    // Daily cost in micros by integer division: a yearly 36500000 micros gives
                    // 100000 per day, and a monthly 3000000 micros divided by 30 also gives
                    // 100000. For "inapp" products it stays 0.
                    dailyCost = priceAmountMicros / (isYear ? 365 : 30);
                }
            }

            // Currency is the text up to and including the first "$": "US$4.99" gives "US$" and
            // "$4.99" gives "$". A price with no "$" leaves it empty.
            int firstDollarIdx = StringsKt.indexOf(formattedPrice, "$", 0, false);

            if (firstDollarIdx >= 0) {
                String currencyPrefix = formattedPrice.substring(0, firstDollarIdx + 1);
                Intrinsics.checkNotNullExpressionValue(currencyPrefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                currency = currencyPrefix;
            }

            roundedPrice = priceAmountMicros * 100 / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }

        PriceInfo result = new PriceInfo();
        result.priceAmountMicros = priceAmountMicros;
        result.formattedPrice = formattedPrice;
        result.pricePerDay = dailyCost;
        // discount is 0 on every path.
        result.discount = 0;
        result.currencySymbol = currency;
        result.roundedPrice = roundedPrice;
        return result;
    }

    /**
     * Removes this view model's listener from the shared BillingController.pendingQueries list.
     */
    @Override
    public final void onCleared() {
        BillingController.INSTANCE.getClass();
        ArrayList list = BillingController.pendingQueries;
        list.remove(new PurchaseUpdateListener(this));
    }

    /**
     * Picks one of four event names from the two flags and sends it with this.source as
     * pro_source. isYear false maps to the lifetime names, so (false, true) logs
     * pro_lifetime_activated and (true, false) logs pro_year_purchase.
     */
    public final void logPurchaseEvent(boolean isYear, boolean isCompleted) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        String sourceName = this.source;

        analyticsLogger.getClass();
        Intrinsics.checkNotNullParameter(sourceName, "source");

        String eventName = isYear
                ? isCompleted
                        ? "pro_year_activated"
                        : "pro_year_purchase"
                : isCompleted
                        ? "pro_lifetime_activated"
                        : "pro_lifetime_purchase";

        Bundle params = new Bundle();
        params.putString("pro_source", sourceName);

        AnalyticsLogger.logAnalyticsEvent(params, eventName);
    }

    /**
     * Builds the flow parameters and launches the billing flow, then reports the outcome once through
     * BillingFlowLogger. The two early exits are missing details and a null billingClient; neither
     * reaches the callback.
     */
    public final void purchase(
            Activity activity,
            ProductSku sku) {

        Intrinsics.checkNotNullParameter(sku, "googleSubscribe");

        final String productId = sku.productId;
        this.subscriptionId = productId;

        ProductDetails productDetails = productDetailsById.get(productId);

        // Any sku other than SUB_YEARLY counts as the lifetime plan for analytics.
        boolean isYear = Intrinsics.areEqual(sku.productId, ProductSku.SUB_YEARLY.productId);
        // The purchase-start event is logged before the details lookup is checked, so it is sent
        // even when the launch aborts.
        logPurchaseEvent(isYear, false);

        if (productDetails == null) {
            RemoteLogger.INSTANCE.getClass();
            RemoteLogger.logLgPurchase("launchBillingFlow err ,not found productDetails");
            return;
        }

        BillingController controller = BillingController.INSTANCE;
        BillingFlowLogger resultCallback = BillingFlowLogger.INSTANCE;

        controller.getClass();
        Intrinsics.checkNotNullParameter(resultCallback, "result");

        // The token comes from the first subscription offer. It stays empty for products with no
        // subscription offers, such as one-time purchases.
        String offerToken = "";
        List offerDetails2 = productDetails.h;

        if (offerDetails2 != null && !offerDetails2.isEmpty()) {
            ProductDetails.SubscriptionOfferDetails firstOffer = (ProductDetails.SubscriptionOfferDetails) offerDetails2.get(0);
            if (firstOffer != null) {
                String token = firstOffer.a;
                if (token != null) {
                    offerToken = token;
                }
            }
        }

        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                new BillingFlowParams.ProductDetailsParams.Builder();

        paramsBuilder.b = productDetails;

        // A value from the one-time offer is stored first; a non-empty subscription token set
        // below replaces it.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {

            ProductDetails.OneTimePurchaseOfferDetails googleOfferToken =
                    productDetails.getOneTimePurchaseOfferDetails();

            googleOfferToken.getClass();

            String googleOfferTokenValue =
                    productDetails.getOneTimePurchaseOfferDetails().c;

            if (googleOfferTokenValue != null) {
                paramsBuilder.c = googleOfferTokenValue;
            }
        }

        if (offerToken.length() > 0) {
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            paramsBuilder.c = offerToken;
        }

        // Details must be present, and a product with a subscription offer list needs a non-null
        // token; otherwise a NullPointerException with the given message is thrown.
        Objects.requireNonNull((ProductDetails) paramsBuilder.b,
                "ProductDetails is required for constructing ProductDetailsParams.");
        if (((ProductDetails) paramsBuilder.b).h != null) {
            Objects.requireNonNull((String) paramsBuilder.c,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }

        // Wraps the single ProductDetailsParams, since BillingFlowParams takes a list.
        List paramsList = CollectionsKt.listOf(new BillingFlowParams.ProductDetailsParams(paramsBuilder));

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                new ArrayList<>(paramsList);

        // The list always holds exactly one entry here.
        boolean hasProductDetails = !productDetailsParamsList.isEmpty();

        if (!hasProductDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        com.android.billingclient.api.BillingFlowParams billingFlowParams = new com.android.billingclient.api.BillingFlowParams();
        billingFlowParams.productDetailsParamsList = productDetailsParamsList;

        // If billingClient was never assigned, this throws UninitializedPropertyAccessException,
        // and the throw null after it is never reached.
        com.android.billingclient.api.BillingClient billingClient = BillingController.billingClient;

        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        com.android.billingclient.api.BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        Intrinsics.checkNotNullExpressionValue(billingResult, "launchBillingFlow(...)");
        // Response code 0 is the library's OK code, so the callback receives true only for a
        // successful launch, together with the result's text.
        resultCallback.invoke(billingResult.getResponseCode() == 0, billingResult.toString());
    }
}

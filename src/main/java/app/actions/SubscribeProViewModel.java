package app.actions;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.j1_2;

import app.billing.BillingController;
import app.datastore.AnalyticsLogger;
import app.products.PriceInfo;
import app.products.ProductSku;
import app.tv.RemoteLogger;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import ldyt.tvremote.lg.control.ui.SubscribeProActivity;

/**
 * Screen model for the Pro purchase screen. It keeps the fetched product details by product id,
 * registers a purchase listener with BillingController, and starts the Play billing flow for a
 * chosen ProductSku.
 */
public final class SubscribeProViewModel extends j1_2 {
    /**
     * Keyed by product id. launchBillingFlow2 looks up sku.productId here, and a missing entry
     * stops the launch after only a remote log line.
     */
    public final LinkedHashMap<String, com.android.billingclient.api.j_2> productDetailsById = new LinkedHashMap<>();

    public final androidx.lifecycle.i0_2 mutableLaunchResult = new androidx.lifecycle.i0_2();

    /**
     * Same object as mutableLaunchResult, not a copy, so anything posted to one is seen through
     * the other. The same holds for loadingState and errorEvent.
     */
    public final androidx.lifecycle.i0_2 launchResult = mutableLaunchResult;

    public final androidx.lifecycle.i0_2 mutableLoadingState = new androidx.lifecycle.i0_2();

    public final androidx.lifecycle.i0_2 loadingState = mutableLoadingState;

    public final androidx.lifecycle.i0_2 mutableErrorEvent = new androidx.lifecycle.i0_2();

    public final androidx.lifecycle.i0_2 errorEvent = mutableErrorEvent;

    /**
     * Set by launchBillingFlow2 before the details lookup, so it holds the last requested id even
     * when that launch aborts.
     */
    public String subscriptionId = "";
    /**
     * Sent as the "pro_source" analytics parameter. An empty string is logged as is when no source
     * was assigned.
     */
    public String source = "";

    public SubscribeProViewModel() {
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this);
        BillingController.INSTANCE.getClass();
        ArrayList list = BillingController.pendingQueries;
        // The contains check keeps this listener from being queued twice in the shared list.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Returns a PriceInfo for one product and never throws. Any exception inside leaves the fields
     * computed so far, with zero or empty defaults for the rest.
     */
    public static PriceInfo buildPriceInfo(com.android.billingclient.api.j_2 details, boolean isYear) {
        com.android.billingclient.api.h_2 priceInfo;
        long priceAmountMicros = 0L;
        String formattedPrice = "";
        String currency = "";
        long dailyCost = 0L;
        long roundedPrice = 0L;

        com.android.billingclient.api.v_2.t(details, "details");
        // One-time products read the one-time offer. Everything else is priced from the
        // subscription offer's pricing phases.
        boolean isInApp = com.android.billingclient.api.v_2.f(details.d, "inapp");

        try {
            if (isInApp) {
                com.android.billingclient.api.g_2 oneTimeOffer = details.a();
                String oneTimePrice = oneTimeOffer != null ? oneTimeOffer.a : null;
                formattedPrice = oneTimePrice != null ? oneTimePrice : "";
                com.android.billingclient.api.g_2 oneTimeOffer2 = details.a();
                priceAmountMicros = oneTimeOffer2 != null ? oneTimeOffer2.b : 0L;
            } else {
                ArrayList mOfferDetails = details.h;
                com.android.billingclient.api.i_2 offer;
                d4.k_2 phases;
                List pricingPhases;

                // Price, micros and daily cost stay at their defaults when any link in this chain
                // is null or there are no phases.
                if (mOfferDetails != null
                        && (offer = (com.android.billingclient.api.i_2) e8.o_2.v0(mOfferDetails)) != null
                        && (phases = offer.b) != null
                        && (pricingPhases = phases.a) != null
                        && pricingPhases.size() > 0) {
                    // The yearly plan uses the second pricing phase when there is one
                    priceInfo = (com.android.billingclient.api.h_2) (isYear
                            ? pricingPhases.size() > 1 ? pricingPhases.get(1) : pricingPhases.get(0)
                            : pricingPhases.get(0));

                    String phasePrice = priceInfo.a;
                    com.android.billingclient.api.v_2.s(phasePrice, "getFormattedPrice(...)");
                    formattedPrice = phasePrice;
                    priceAmountMicros = priceInfo.b;
                    // Daily cost is in micros, using integer division. Example: yearly 29,990,000
                    // / 365 = 82,164 and monthly 4,990,000 / 30 = 166,333. The one-time path
                    // leaves this at 0.
                    dailyCost = priceAmountMicros / (isYear ? 365 : 30);
                }
            }

            // Only the first "$" counts.
            int firstDollarIdx = x8.h_2.w0(formattedPrice, "$", 0, false, 6);

            // The symbol is everything up to and including the first "$", so "US$4.99" gives
            // "US$". A price with no "$" leaves the symbol empty.
            if (firstDollarIdx >= 0) {
                String currencyPrefix = formattedPrice.substring(0, firstDollarIdx + 1);
                com.android.billingclient.api.v_2.s(currencyPrefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                currency = currencyPrefix;
            }

            // Multiplying and dividing by 100 returns priceAmountMicros unchanged for any value up
            // to Long.MAX_VALUE / 100.
            roundedPrice = priceAmountMicros * 100 / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }

        PriceInfo result = new PriceInfo();
        result.priceAmountMicros = priceAmountMicros;
        result.formattedPrice = formattedPrice;
        result.pricePerDay = dailyCost;
        // Discount is always 0 here, whatever the phases contain.
        result.discount = 0;
        result.currencySymbol = currency;
        result.roundedPrice = roundedPrice;
        return result;
    }

    /**
     * Clears the whole shared BillingController.pendingQueries list, including the listener added
     * in the constructor.
     */
    @Override
    public final void d() {
        BillingController.INSTANCE.getClass();
        ArrayList list = BillingController.pendingQueries;
        list.clear();
    }

    /**
     * Any non-yearly purchase is logged under the lifetime event names. isCompleted chooses
     * "activated" over "purchase".
     */
    public final void logPurchaseEvent(boolean isYear, boolean isCompleted) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        String sourceName = this.source;

        analyticsLogger.getClass();
        com.android.billingclient.api.v_2.t(sourceName, "source");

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
     * Builds the flow parameters and runs the launch checks, then reports the outcome once through
     * ResultCallback. The two early exits are missing details and a null billingClient; neither
     * reaches the callback.
     */
    public final void launchBillingFlow2(
            SubscribeProActivity activity,
            ProductSku sku) {

        com.android.billingclient.api.v_2.t(sku, "googleSubscribe");

        final String productId = sku.productId;
        this.subscriptionId = productId;

        com.android.billingclient.api.j_2 productDetails = productDetailsById.get(productId);

        boolean isYear = com.android.billingclient.api.v_2.f(sku.productId, ProductSku.SUB_YEARLY.productId);
        // Logged before the details check, so an attempt is counted even when the launch aborts
        // just below.
        logPurchaseEvent(isYear, false);

        if (productDetails == null) {
            RemoteLogger.INSTANCE.getClass();
            RemoteLogger.logLgPurchase("launchBillingFlow err ,not found productDetails");
            return;
        }

        BillingController controller = BillingController.INSTANCE;
        ResultCallback resultCallback = ResultCallback.INSTANCE;

        controller.getClass();
        com.android.billingclient.api.v_2.t(resultCallback, "result");

        String offerToken = "";
        List offerDetails2 = productDetails.h;

        if (offerDetails2 != null) {
            // Subscription details must carry at least one offer, because get(0) throws on an
            // empty list.
            com.android.billingclient.api.i_2 firstOffer = (com.android.billingclient.api.i_2) offerDetails2.get(0);
            if (firstOffer != null) {
                String token = firstOffer.a;
                if (token != null) {
                    offerToken = token;
                }
            }
        }

        android.support.v4.media.session.h_2 paramsBuilder =
                new android.support.v4.media.session.h_2();

        paramsBuilder.b = productDetails;

        // The one-time offer token is set first. A non-empty subscription offer token below
        // replaces it.
        if (productDetails.a() != null) {

            com.android.billingclient.api.g_2 googleOfferToken =
                    productDetails.a();

            googleOfferToken.getClass();

            String googleOfferTokenValue =
                    productDetails.a().c;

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

        zzaa.zzc((com.android.billingclient.api.j_2) paramsBuilder.b,
                "ProductDetails is required for constructing ProductDetailsParams.");
        // A non-null offer list marks a subscription, and subscriptions need an offer token.
        if (((com.android.billingclient.api.j_2) paramsBuilder.b).h != null) {
            zzaa.zzc((String) paramsBuilder.c,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }

        List paramsList = com.android.billingclient.api.v_2.I(new com.android.billingclient.api.b_2(paramsBuilder));

        ArrayList<com.android.billingclient.api.b_2> productDetailsParamsList =
                new ArrayList<>(paramsList);

        // The list always holds exactly one entry here. The checks below only matter when there
        // are several.
        boolean hasProductDetails = !productDetailsParamsList.isEmpty();

        if (!hasProductDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        com.android.billingclient.api.b_2 firstParams =
                (com.android.billingclient.api.b_2)
                        productDetailsParamsList.get(0);

        Iterator<com.android.billingclient.api.b_2> paramsArrayListIterator =
                productDetailsParamsList.iterator();

        // Every later entry must share the first entry's product type unless it is
        // "play_pass_subs".
        for (int i = 0; i < productDetailsParamsList.size(); i++) {

            com.android.billingclient.api.b_2 productDetailsParams =
                    (com.android.billingclient.api.b_2)
                            paramsArrayListIterator.next();

            if (productDetailsParams == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }

            if (i != 0) {

                com.android.billingclient.api.j_2 productDetails2 =
                        productDetailsParams.a;

                String productType =
                        productDetails2.d;

                com.android.billingclient.api.j_2 productDetails3 =
                        firstParams.a;

                String productType2 =
                        productDetails3.d;

                if (!productType.equals(productType2)) {

                    com.android.billingclient.api.j_2 productDetails4 =
                            productDetailsParams.a;

                    String productType3 =
                            productDetails4.d;

                    if (!productType3.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }

            }

        }

        com.android.billingclient.api.j_2 firstProduct = firstParams.a;
        JSONObject firstJson = firstProduct.b;
        String packageName = firstJson.optString("packageName");

        Iterator<com.android.billingclient.api.b_2> paramsArrayListIterator2 =
                productDetailsParamsList.iterator();

        while (paramsArrayListIterator2.hasNext()) {

            com.android.billingclient.api.b_2 otherParams =
                    (com.android.billingclient.api.b_2)
                            paramsArrayListIterator2.next();

            com.android.billingclient.api.j_2 firstDetails = firstParams.a;
            String firstType = firstDetails.d;
            com.android.billingclient.api.j_2 otherDetails = otherParams.a;

            // Package names are compared only when neither product is "play_pass_subs".
            if (!firstType.equals("play_pass_subs")) {

                String otherType =
                        otherDetails.d;

                if (!otherType.equals("play_pass_subs")) {

                    String expectedPackageName = packageName;

                    com.android.billingclient.api.j_2 otherDetails2 =
                            otherParams.a;

                    JSONObject otherJson = otherDetails2.b;
                    String otherPackageName = otherJson.optString("packageName");

                    if (!expectedPackageName.equals(otherPackageName)) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }

            }

        }

        com.android.billingclient.api.d_2 billingFlowParams = new com.android.billingclient.api.d_2();
        // True whenever the first product's JSON has a non-empty packageName. Combined with a
        // client whose k flag is false, this flag sends the launch to the code-18 branch below.
        billingFlowParams.a = hasProductDetails && !((com.android.billingclient.api.b_2) productDetailsParamsList.get(0)).a.b.optString("packageName").isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.c = null;

        boolean hasOldSkuInfo = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
        boolean noExternalTransactionId = TextUtils.isEmpty(null);
        if (hasOldSkuInfo && !noExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        // No old purchase token, no external transaction id and mode 0, so neither "prorationMode"
        // nor the old-SKU keys are added to the buy bundle.
        i0.d_2 subscriptionUpdateParams = new i0.d_2();
        subscriptionUpdateParams.b = null;
        subscriptionUpdateParams.a = 0;
        subscriptionUpdateParams.c = null;

        billingFlowParams.d = subscriptionUpdateParams;
        billingFlowParams.f = new ArrayList<>();
        billingFlowParams.g = false;
        billingFlowParams.e = zzai.zzj(productDetailsParamsList);

        // A null client ends the call with an exception. resultCallback is not invoked in that
        // case.
        com.android.billingclient.api.a_2 billingClient = BillingController.billingClient;

        if (billingClient == null) {
            com.android.billingclient.api.v_2.n0("billingClient");
            throw null;
        }

        com.android.billingclient.api.e_2 billingResult;

        // The checks run in a fixed order, and each failure passes a distinct code to g: no
        // connection 12, not ready 2, subscriptions unsupported 9, extra params 18, multi-item 19,
        // ProductDetails 20, offer token list 21, no task 25, timeout 4, other exception 5.
        if (billingClient.d == null || billingClient.d.c == null) {

            billingResult = com.android.billingclient.api.t_2.q;
            billingClient.g(com.android.billingclient.api.r_2.a(12, 2, billingResult));

        } else if (!billingClient.a()) {

            billingResult = com.android.billingclient.api.t_2.j;
            billingClient.g(com.android.billingclient.api.r_2.a(2, 2, billingResult));
            billingClient.c(billingResult);

        } else {

            ArrayList skuDetailsList =
                    new ArrayList<>();
            skuDetailsList.addAll(billingFlowParams.f);

            List productDetailsParamsList2 =
                    billingFlowParams.e;
            // skuDetailsList stays empty because f was set to a new empty list, so the
            // ProductDetails branch at the skuDetailsList.isEmpty() check is the one taken.
            android.support.v4.media.session.g_2.D(zzan.zza(skuDetailsList, null));
            com.android.billingclient.api.b_2 launchParams =
                    (com.android.billingclient.api.b_2) zzan.zza(productDetailsParamsList2, null);
            com.android.billingclient.api.j_2 launchDetails = launchParams.a;
            String thisProductId = launchDetails.c;
            String productType4 = launchDetails.d;
            // Non-subscription products pass without the client's subscription flag i.
            if (!productType4.equals("subs") || billingClient.i) {

                if ((billingFlowParams.b != null || billingFlowParams.c != null || (String) billingFlowParams.d.c != null || billingFlowParams.d.a != 0 || billingFlowParams.a || billingFlowParams.g) && !billingClient.k) {

                    zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingResult = com.android.billingclient.api.t_2.f;
                    billingClient.g(com.android.billingclient.api.r_2.a(18, 2, billingResult));
                    billingClient.c(billingResult);

                } else if (skuDetailsList.size() > 1 && !billingClient.o) {

                    zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                    billingResult = com.android.billingclient.api.t_2.m;
                    billingClient.g(com.android.billingclient.api.r_2.a(19, 2, billingResult));
                    billingClient.c(billingResult);

                } else if (!productDetailsParamsList2.isEmpty() && !billingClient.p) {

                    zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    billingResult = com.android.billingclient.api.t_2.o;
                    billingClient.g(com.android.billingclient.api.r_2.a(20, 2, billingResult));
                    billingClient.c(billingResult);

                } else {

                    // With extra params supported, a bundle-based request is built. Otherwise a
                    // plain request is sent with failure code 80.
                    boolean extraParamsSupported = billingClient.k;
                    Future future = null;
                    // Response code reported when the buy intent request fails without a bundle
                    int failureCode = 0;
                    boolean offerTokensUnsupported = false;

                    if (extraParamsSupported) {

                        boolean pendingPurchasesEnabled = billingClient.l;
                        boolean pendingSubscriptionsEnabled = billingClient.q;
                        u3.g_2 pendingPurchasesParams = billingClient.t;
                        boolean enablePendingPurchasesEnabled = pendingPurchasesParams.a;
                        boolean enablePendingPurchasesForSubscriptionsEnabled = pendingPurchasesParams.b;
                        boolean alternativeBillingEnabled = billingClient.u;
                        String libraryVersion = billingClient.b;

                        Bundle bundle = new Bundle();
                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = billingFlowParams.d.a;
                        if (prorationMode != 0) {
                            bundle.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.b)) {
                            bundle.putString("accountId", billingFlowParams.b);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.c)) {
                            bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                        }
                        if (billingFlowParams.g) {
                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                        }

                        i0.d_2 updateParams = billingFlowParams.d;
                        String oldPurchaseToken = (String) updateParams.b;

                        if (!TextUtils.isEmpty(oldPurchaseToken)) {
                            bundle.putString("oldSkuPurchaseToken", (String) billingFlowParams.d.b);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }

                        i0.d_2 updateParams2 = billingFlowParams.d;
                        String externalTransactionId = (String) updateParams2.c;

                        if (!TextUtils.isEmpty(externalTransactionId)) {
                            bundle.putString("originalExternalTransactionId", (String) billingFlowParams.d.c);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }
                        if (pendingPurchasesEnabled && enablePendingPurchasesEnabled) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }
                        if (pendingSubscriptionsEnabled && enablePendingPurchasesForSubscriptionsEnabled) {
                            bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                        }
                        if (alternativeBillingEnabled) {
                            bundle.putBoolean("enableAlternativeBilling", true);
                        }

                        if (!skuDetailsList.isEmpty()) {
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            Iterator iterator = skuDetailsList.iterator();
                            if (iterator.hasNext()) {
                                android.support.v4.media.session.g_2.D(iterator.next());
                                throw null;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (skuDetailsList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                if (1 < skuDetailsList.size()) {
                                    android.support.v4.media.session.g_2.D(skuDetailsList.get(1));
                                    throw null;
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList2.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList2.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            for (int i2 = 0; i2 < productDetailsParamsList2.size(); i2++) {
                                com.android.billingclient.api.b_2 productDetailsParams2 =
                                        (com.android.billingclient.api.b_2) productDetailsParamsList2.get(i2);
                                com.android.billingclient.api.j_2 productDetails5 = productDetailsParams2.a;
                                if (!productDetails5.f.isEmpty()) {
                                    skuDetailsTokens.add(productDetails5.f);
                                }
                                String offerToken2 = productDetailsParams2.b;
                                // The token is added even when null, so the list stays
                                // index-aligned with the product list.
                                offerIdTokens.add(offerToken2);
                                if (!TextUtils.isEmpty(productDetails5.g)) {
                                    serializedDocIds.add(productDetails5.g);
                                }
                                // The first product is sent as the main product id. Only later
                                // entries go into additionalSkus.
                                if (i2 > 0) {
                                    com.android.billingclient.api.b_2 productDetailsParams3 =
                                            (com.android.billingclient.api.b_2) productDetailsParamsList2.get(i2);
                                    String productId2 = productDetailsParams3.a.c;
                                    additionalSkus.add(productId2);
                                    com.android.billingclient.api.b_2 productDetailsParams4 =
                                            (com.android.billingclient.api.b_2) productDetailsParamsList2.get(i2);
                                    String productType3 = productDetailsParams4.a.d;
                                    additionalSkuTypes.add(productType3);
                                }
                            }

                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);

                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }

                            if (!serializedDocIds.isEmpty()) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }

                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }

                        // The ProductDetails path always adds "SKU_OFFER_ID_TOKEN_LIST", so a
                        // client without flag m fails here with code 21.
                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                            offerTokensUnsupported = true;
                        } else {

                            com.android.billingclient.api.j_2 productDetails11 = launchParams.a;

                            JSONObject launchJson = productDetails11.b;
                            String skuPackageName = launchJson.optString("packageName");

                            boolean hasSkuPackageName = false;

                            if (!TextUtils.isEmpty(skuPackageName)) {

                                com.android.billingclient.api.j_2 productDetails12 = launchParams.a;

                                JSONObject launchJson2 = productDetails12.b;

                                String optional = launchJson2.optString("packageName");

                                bundle.putString("skuPackageName", optional);
                                hasSkuPackageName = true;
                            }

                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }

                            Intent intent = activity.getIntent();

                            // A null intent is only logged and the launch continues without proxy
                            // fields.
                            if (intent == null) {
                                zzb.zzk("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {

                                String stringExtra =
                                        intent.getStringExtra("PROXY_PACKAGE");

                                bundle.putString("proxyPackage", stringExtra);

                                try {

                                    PackageManager packageManager =
                                            billingClient.e.getPackageManager();

                                    PackageInfo packageInfo =
                                            packageManager.getPackageInfo(stringExtra, 0);

                                    String versionName =
                                            packageInfo.versionName;

                                    bundle.putString("proxyPackageVersion", versionName);

                                } catch (PackageManager.NameNotFoundException e) {
                                    // An uninstalled proxy package still launches, using this
                                    // fixed version string.
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // Billing API version requested for the buy intent
                            int buyIntentApiVersion = 6;

                            // The first matching condition wins: 17 for ProductDetails, 15 for a
                            // SKU package name, 9 with flag l, otherwise 6.
                            if (billingClient.p && !productDetailsParamsList2.isEmpty()) {
                                buyIntentApiVersion = 17;
                            } else if (billingClient.n && hasSkuPackageName) {
                                buyIntentApiVersion = 15;
                            } else if (billingClient.l) {
                                buyIntentApiVersion = 9;
                            }

                            com.android.billingclient.api.p_2 buyIntentTask = new com.android.billingclient.api.p_2(billingClient, buyIntentApiVersion, thisProductId, productType4, billingFlowParams, bundle);

                            // The task is given 5000 ms, matching the wait in future.get below.
                            future = billingClient.f(buyIntentTask, 5000L, null, billingClient.c);
                            failureCode = 78;
                        }
                    } else {
                        future = billingClient.f(new u4.d_2(billingClient, thisProductId, productType4, 3), 5000L, null, billingClient.c);
                        failureCode = 80;
                    }

                    if (offerTokensUnsupported) {
                        billingResult = com.android.billingclient.api.t_2.n;
                        billingClient.g(com.android.billingclient.api.r_2.a(21, 2, billingResult));
                        billingClient.c(billingResult);
                    } else {
                        try {

                            if (future == null) {
                                billingResult = com.android.billingclient.api.t_2.j;
                                billingClient.g(com.android.billingclient.api.r_2.a(25, 2, billingResult));
                                billingClient.c(billingResult);
                            } else {

                                // Blocks the calling thread for up to 5000 ms. Expiry or
                                // cancellation falls into the code-4 branch.
                                Bundle bundleForFuture = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);

                                int responseCode = zzb.zzb(bundleForFuture, "BillingClient");
                                String debugMessage = zzb.zzg(bundleForFuture, "BillingClient");

                                // Only response code 0 opens ProxyBillingActivity, passing the
                                // "BUY_INTENT" PendingIntent from the bundle.
                                if (responseCode == 0) {
                                    Intent proxyActivityIntent = new Intent(activity, ProxyBillingActivity.class);

                                    proxyActivityIntent.putExtra("BUY_INTENT", (PendingIntent) bundleForFuture.getParcelable("BUY_INTENT"));
                                    activity.startActivity(proxyActivityIntent);
                                    billingResult = com.android.billingclient.api.t_2.i;
                                } else {

                                    zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    com.android.billingclient.api.e_2 errorResult = com.android.billingclient.api.t_2.a(responseCode, debugMessage);

                                    // A non-null bundle with a non-zero code reports 23. Otherwise
                                    // the request-specific failure code is used.
                                    int errorCode = bundleForFuture != null ? 23 : failureCode;

                                    billingClient.g(com.android.billingclient.api.r_2.a(errorCode, 2, errorResult));

                                    billingClient.c(errorResult);
                                    billingResult = errorResult;
                                }
                            }
                        } catch (TimeoutException | CancellationException e) {
                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            billingResult = com.android.billingclient.api.t_2.k;
                            billingClient.g(com.android.billingclient.api.r_2.a(4, 2, billingResult));
                            billingClient.c(billingResult);
                        } catch (Exception e2) {
                            zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                            billingResult = com.android.billingclient.api.t_2.j;
                            billingClient.g(com.android.billingclient.api.r_2.a(5, 2, billingResult));
                            billingClient.c(billingResult);
                        }
                    }
                }
            } else {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                billingResult = com.android.billingclient.api.t_2.l;
                billingClient.g(com.android.billingclient.api.r_2.a(9, 2, billingResult));
                billingClient.c(billingResult);
            }
        }

        com.android.billingclient.api.v_2.s(billingResult, "launchBillingFlow(...)");
        // Success means response code 0, which covers only the launch. The purchase result arrives
        // separately through the registered listener.
        resultCallback.invoke(billingResult.a == 0, billingResult.toString());
    }
}

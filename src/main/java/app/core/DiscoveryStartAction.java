/*
 * Coroutine body that sets up device discovery once it is launched for an AdViewModel. create
 * binds a fresh copy to a continuation, invoke runs that copy with Unit, and invokeSuspend does
 * all the work in one step with no suspension. The view model supplies only the application passed
 * to init; every other setting goes to the manager returned by the static getInstance.
 */
package app.core;

import com.connectsdk.discovery.CapabilityFilter;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.provider.FireTVDiscoveryProvider;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.discovery.provider.ZeroconfDiscoveryProvider;
import com.connectsdk.service.AirPlayService;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.FireTVService;
import com.connectsdk.service.NetcastTVService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;

import kotlin.ResultKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DiscoveryStartAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read only for its application and passed on to each copy made by create.
     */
    public final AdViewModel viewModel;

    /**
     * The arity 2 matches the two arguments of Function2; the continuation is resumed when the
     * body finishes.
     */
    public DiscoveryStartAction(AdViewModel adViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = adViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AdViewModel adViewModel = this.viewModel;
        return new DiscoveryStartAction(adViewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DiscoveryStartAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Sets up Connect SDK discovery for the supported TV services with pairing turned on.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value it was resumed with carries a failure; otherwise that value is not
        // used.
        ResultKt.throwOnFailure(result);
        AdViewModel adViewModel = this.viewModel;
        // init comes first, because the getInstance calls that follow return the manager it sets
        // up from the application.
        DiscoveryManager.init(adViewModel.getApplication());
        DiscoveryManager.getInstance().setServiceIntegration(true);
        adViewModel.getClass();
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        // Six services are registered: four found over SSDP, one over Zeroconf and one through its
        // own provider. Each service class is tied to the provider that finds it.
        discoveryManager.registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        discoveryManager.registerDeviceService(NetcastTVService.class, SSDPDiscoveryProvider.class);
        discoveryManager.registerDeviceService(DLNAService.class, SSDPDiscoveryProvider.class);
        discoveryManager.registerDeviceService(RokuService.class, SSDPDiscoveryProvider.class);
        discoveryManager.registerDeviceService(AirPlayService.class, ZeroconfDiscoveryProvider.class);
        discoveryManager.registerDeviceService(FireTVService.class, FireTVDiscoveryProvider.class);
        // A single filter is built from an empty capability list and set as the only filter.
        CapabilityFilter[] capabilityFilterArr = new CapabilityFilter[1];
        capabilityFilterArr[0] = new CapabilityFilter(new ArrayList<String>());
        DiscoveryManager.getInstance().setCapabilityFilters(capabilityFilterArr);
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        // Returns Unit at once: the body has no suspension point, so one call finishes the whole
        // setup.
        return Unit.INSTANCE;
    }
}

package app.ipc.base;

import app.builder.ServiceProcessor;

/** A service this device offers to others: it hands out the processor that answers their calls. */
public abstract class ServiceStub {

    public abstract Object self();

    public abstract ServiceProcessor createProcessor();
}

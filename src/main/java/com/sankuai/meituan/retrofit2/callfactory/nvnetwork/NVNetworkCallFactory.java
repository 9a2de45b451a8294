/*
 * Supplies RawCall objects that run retrofit requests through an NVNetworkService. get wraps each
 * Request in a DpCall, which converts it to an NVRequest once, at construction. execute then sends
 * that request synchronously, wraps the NVResponse in a RetrofitResponseWrapper, and turns an
 * unsuccessful response into an IOException. A call runs at most once, cancel only sets a flag
 * that is checked before sending, and clone builds a fresh call from the same Request. Each
 * patched method first offers the call to PatchProxy when its changeQuickRedirect field is set,
 * returning the dispatched result instead of running its body.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.NVRequest;
import com.dianping.nvnetwork.NVResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class NVNetworkCallFactory implements RawCall.Factory {

    public static NVNetworkCallFactory create(NVNetworkService nvNetworkService) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{nvNetworkService}, null, changeQuickRedirect, true, 1521)) {
            return (NVNetworkCallFactory) PatchProxy.accessDispatch(new Object[]{nvNetworkService}, null, changeQuickRedirect,
                    true, 1521);
        }
        return new NVNetworkCallFactory(nvNetworkService);
    }

    protected NVNetworkCallFactory() {
    }

    /**
     * create passes through here, so a null service fails with NullPointerException when the
     * factory is created rather than when a call executes.
     */
    private NVNetworkCallFactory(NVNetworkService nvNetworkService) {
        if (nvNetworkService == null)
            throw new NullPointerException("NVNetworkService == null");
        this.nvNetworkService = nvNetworkService;
    }

    private NVNetworkService nvNetworkService;


    @Override
    public RawCall get(Request request) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 1522)) {
            return (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect,
                    false, 1522);
        }
        return new DpCall(nvNetworkService, request);
    }

    private static class DpCall implements RawCall {
        /**
         * A conversion IOException is only printed here, leaving dpRequest null. execute then
         * fails through checkDpRequest, so the error surfaces when the call runs rather than when
         * it is created.
         */
        DpCall(NVNetworkService nvNetworkService, Request request) {
            this.nvNetworkService = nvNetworkService;
            this.originalRequest = request;
            try {
                this.dpRequest = DpRequestConverter.convert(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private NVNetworkService nvNetworkService;
        private NVRequest dpRequest;
        private Request originalRequest;
        /**
         * executed is written under the lock on this. canceled is volatile, so a cancel from
         * another thread is seen by execute.
         */
        private boolean executed;
        private volatile boolean canceled;


        @Override
        public Request request() {
            return originalRequest;
        }

        @Override
        public RawResponse execute() throws IOException {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1516)) {
                return (RawResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 1516);
            }
            // The check and the set happen together under the lock, so if two threads call execute
            // only one proceeds and the other gets IllegalStateException.
            synchronized (this) {
                if (executed)
                    throw new IllegalStateException("Already executed.");
                executed = true;
            }
            // Cancellation only counts if it happens before this point. Once
            // nvNetworkService.execute has started, cancel does not stop it.
            if (canceled)
                throw new IOException("Already canceled");
            checkDpRequest();
            NVResponse response = nvNetworkService.execute(dpRequest);
            // The wrapper is built before the success check, but on failure it is dropped and only
            // the IOException reaches the caller.
            RawResponse rawResponse = new RetrofitResponseWrapper(response, dpRequest);
            IOException error = getExceptionFromDpResponse(response);
            if (error != null)
                throw error;
            return rawResponse;
        }

        private void checkDpRequest() throws IOException {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1517)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1517);
                return;
            }
            if (dpRequest == null)
                throw new IOException("convert com.dianping.nvnetwork.Request failed");
        }

        /**
         * Returns null when response.isSuccess is true. Otherwise response.error is wrapped: a Throwable
         * becomes the cause, any other object supplies its toString() as the message, and null
         * gives "error not found".
         */
        private IOException getExceptionFromDpResponse(NVResponse response) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 1518)) {
                return (IOException) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect,
                        false, 1518);
            }
            // Only isSuccess decides the outcome. statusCode is not consulted, so a response
            // flagged as successful is returned whatever its status code.
            if (response.isSuccess) {
                return null;
            } else {
                Object error = response.error;
                if (error == null) {
                    return new IOException("error not found");
                } else if (error instanceof Throwable) {
                    return new IOException((Throwable) error);
                } else {
                    return new IOException(error.toString());
                }
            }
        }

        @Override
        public void cancel() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1519)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1519);
            } else {
                // Setting the flag neither reaches the NVNetworkService nor changes executed.
                canceled = true;
            }
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public RawCall clone() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1520)) {
                return (RawCall) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        1520);
            } else {
                // The clone shares the service and the Request but starts unexecuted and
                // uncanceled and repeats the conversion, whatever state this call is in.
                return new DpCall(nvNetworkService, originalRequest);
            }
        }


        public static ChangeQuickRedirect changeQuickRedirect;
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}

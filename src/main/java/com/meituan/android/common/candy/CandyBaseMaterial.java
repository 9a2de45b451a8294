/*
 * Abstract base for request material that takes scheme, host, port and path from the URI a
 * subclass returns from getFinalUri, and the user and password from its basic-auth hooks. The HTTP
 * method comes from setHttpMethod, or, when that is unset or empty, from isPost, and is then
 * cached in the same field. The signature key and headers are plain values held as set. Most
 * getters first give a Robust PatchProxy redirect the chance to supply the result.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.Map;

public abstract class CandyBaseMaterial implements CandyOriginalMaterial {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty means getHttpMethod will derive the method from isPost on its next call.
     */
    private String httpMethod = null;

    private String signatureKey = null;

    private Map<String, String> headers = null;

    @Override
    public String getScheme() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7459)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7459);
        }
        final URI originalUri = getFinalUri();
        return originalUri == null ? null : originalUri.getScheme();
    }

    @Override
    public String getHost() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7460)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7460);
        }
        final URI originalUri = getFinalUri();
        return originalUri == null ? null : originalUri.getHost();
    }

    @Override
    public int getPort() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7461)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7461);
        }
        final URI originalUri = getFinalUri();
        return originalUri == null ? -1 : originalUri.getPort();
    }

    @Override
    public String getPath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7462)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7462);
        }
        final URI originalUri = getFinalUri();
        // The raw path keeps percent-encoding, so an encoded space stays as %20 instead of being
        // decoded.
        return originalUri == null ? null : originalUri.getRawPath();
    }

    @Override
    public String getPass() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7463)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7463);
        }
        return getBasicAuthPassWD();
    }

    @Override
    public String getUser() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7464)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7464);
        }
        return getBasicAuthUserName();
    }

    @Override
    public String getSignatureKey() {
        // The literal default is returned only while no key has been set, and setting null brings
        // that fallback back.
        return signatureKey == null ? "YOUR_SIGNATURE_KEY" : signatureKey;
    }

    @Override
    public String getHttpMethod() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7465)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7465);
        }
        if (httpMethod != null && httpMethod.length() > 0) {
            return httpMethod;
        }
        // The assignment caches the derived value. If isPost returns true now, "POST" is stored
        // and returned on later calls even if isPost would change. Calling setHttpMethod with null
        // or an empty string forces a fresh derivation.
        return httpMethod = isPost() ? "POST" : "GET";
    }

    @Override
    public URI getOriginalUri() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                7466)) {
            return (URI) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 7466);
        }
        return getFinalUri();
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setSignatureKey(String signatureKey) {
        this.signatureKey = signatureKey;
    }

    protected abstract boolean isPost();

    protected abstract String getBasicAuthUserName();

    protected abstract String getBasicAuthPassWD();

    /**
     * This is the single source for every URI-derived getter and for getOriginalUri. It may return
     * null, which those getters map to null, or to -1 for the port.
     */
    protected abstract URI getFinalUri();

    @Override
    public Map<String, String> getOriginalHeaders() {
        // Returned as stored: null until setHeaders is called, with no copy made.
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}

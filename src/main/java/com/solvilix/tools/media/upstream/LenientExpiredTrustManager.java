/*
 * Wraps the default platform X509 trust manager so that server chains are first checked normally.
 * A failure whose cause chain holds a CertificateExpiredException is retried as a PKIX path
 * validation against the same accepted issuers, with revocation checking off and the check time
 * set just after the leaf's notBefore. The constructor finds the delegate and, by reflection, its
 * host-aware three-argument server check. Both public server checks go through checkWithFallback,
 * which picks the call by whether a host was given. Client checks and accepted issuers pass
 * straight to the delegate, and createSocketFactory builds a TLS context around an instance.
 */
package com.solvilix.tools.media.upstream;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import app.analytics.KibTracker;
import app.analytics.Tracker;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that delegates TLS checks to the system trust manager but will accept certificates
 * that fail only because they have expired.
 */
@SuppressLint({"CustomX509TrustManager"})
public final class LenientExpiredTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;
    private final Method extendedCheckMethod;

    public LenientExpiredTrustManager() throws Exception {
        // Initialising with a null KeyStore loads the default trust store; only the first manager
        // returned becomes the delegate, and the cast fails if it is not an X509TrustManager.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        TrustManager[] managers = factory.getTrustManagers();
        delegate = (X509TrustManager) managers[0];
        Method method;
        try {
            // The host-aware overload is looked up on the delegate's runtime class; when it is
            // absent the field stays null and every server check uses the two-argument call.
            method = delegate.getClass().getMethod("checkServerTrusted", X509Certificate[].class, String.class, String.class);
        } catch (NoSuchMethodException ignored) {
            method = null;
        }
        extendedCheckMethod = method;
    }

    // Every server check on sockets from this factory runs through the given instance; null key
    // managers leave client keys to the provider's default, and a fresh SecureRandom seeds the
    // context.
    public static SSLSocketFactory createSocketFactory(LenientExpiredTrustManager trustManager) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        return context.getSocketFactory();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        checkWithFallback(chain, authType, null);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    // @Keep stops code shrinking from removing or renaming this host-aware overload, which nothing
    // in this class calls directly; it returns the list of certificates the check accepted.
    @Keep
    public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
        return checkWithFallback(chain, authType, host);
    }

    private List<X509Certificate> checkWithFallback(X509Certificate[] chain, String authType, String host) throws CertificateException {
        try {
            // With a host and the reflected overload, the delegate's result is returned when it is
            // a List, and any other result falls through to the chain as given; without either,
            // the plain two-argument check runs.
            if (host != null && extendedCheckMethod != null) {
                Object result = extendedCheckMethod.invoke(delegate, chain, authType, host);
                if (result instanceof List) {
                    //noinspection unchecked
                    return (List<X509Certificate>) result;
                }
            } else {
                delegate.checkServerTrusted(chain, authType);
            }
            return Arrays.asList(chain);
        } catch (Throwable t) {
            // The seen set ends the walk if a cause chain loops; e.g. an InvocationTargetException
            // wrapping a CertificateException that wraps a CertificateExpiredException is matched
            // on the third step.
            Set<Throwable> seen = new HashSet<>();
            Throwable current = t;
            while (current != null && seen.add(current)) {
                if (current instanceof CertificateExpiredException) {
                    Log.w("MediaSSL", "ssl cert expired: " + current.getMessage());
                    // Expiry is logged and sent as an analytics event with the exception message,
                    // then validateIgnoringExpiry throws if the chain fails for any other reason,
                    // so only an expiry-only failure returns the chain.
                    Tracker.getTracker(KibTracker.class).createEvent("arch-media3_cert_expired").put("message", current.getMessage()).send();
                    validateIgnoringExpiry(chain);
                    return Arrays.asList(chain);
                }
                current = current.getCause();
            }
            // Any other failure leaves as a CertificateException, with non-certificate throwables
            // such as reflection errors wrapped as its cause.
            if (t instanceof CertificateException) {
                throw (CertificateException) t;
            }
            throw new CertificateException(t);
        }
    }

    private void validateIgnoringExpiry(X509Certificate[] chain) throws CertificateException {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            CertPath certPath = certificateFactory.generateCertPath(Arrays.asList(chain));
            Set<TrustAnchor> anchors = new HashSet<>();
            // Every issuer the delegate accepts becomes a trust anchor with no name constraints.
            for (X509Certificate accepted : delegate.getAcceptedIssuers()) {
                anchors.add(new TrustAnchor(accepted, null));
            }
            PKIXParameters parameters = new PKIXParameters(anchors);
            parameters.setRevocationEnabled(false);
            // The path is validated as of one second after the leaf's notBefore, e.g. notBefore
            // 1,000,000 ms gives a check time of 1,001,000 ms, so the leaf's own dates pass; every
            // certificate in the path is judged at that same moment.
            Date validationDate = new Date(chain[0].getNotBefore().getTime() + 1000L);
            parameters.setDate(validationDate);
            CertPathValidator.getInstance("PKIX").validate(certPath, parameters);
        } catch (Exception e) {
            // Any failure here, including an empty chain, an empty anchor set or a broken path,
            // becomes this CertificateException with the original cause attached.
            throw new CertificateException("Certificate not trusted (other than expiry).", e);
        }
    }
}

/*
 * Manages the server's TLS certificate in two stages. createCertificateRequest makes an RSA key
 * pair, writes its private key, the subject and a PEM request into the certificates folder, and
 * returns the request. importCertificate later pairs the answering certificate with that stored
 * key, or takes key and chain from a PKCS12 file, checks the chain and writes it into a PKCS12 key
 * store under one alias. The request file's presence marks a pending request, and the key file's
 * presence lets a PEM import go ahead. Every public instance method is synchronized on the single
 * instance, so these files change for one caller at a time.
 */
package dalveza.portfolio.admin.server;

import dalveza.esp.deployment.Manifest;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.PortfolioPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The server's certificate: a certificate signing request made here (its private key kept until
 * the certificate that answers it is imported), and the certificate with its chain in the
 * server's key store (keystore.p12 in the certificates folder, password the preference
 * ssl.keystore.password).
 */
public class CertificateManager
{
    /**
     * isPem and isPKCS12 compare extensions in lower case, so "CRT" counts too.
     */
    public static final String[] kPemCertificateExtensions = { "pem", "crt", "cer" };
    public static final String[] kPKCS12CertificateExtensions = { "p12", "pfx" };

    public static final String PREF_KEYSTORE_PASSWORD = "ssl.keystore.password";
    private static final String DEFAULT_KEYSTORE_PASSWORD = "portfolio";
    /**
     * The one alias the server's key and chain live under; each import replaces the entry held
     * there.
     */
    private static final String KEY_ALIAS = "server";
    private static final String REQUEST_FILE = "certreq.csr";
    private static final String REQUEST_KEY_FILE = "certreq.key";
    private static final String REQUEST_DATA_FILE = "certreq.properties";
    private static final String KEYSTORE_FILE = "keystore.p12";

    private static final CertificateManager instance = new CertificateManager();

    /**
     * The subject of a certificate signing request. Only the common name is required.
     */
    public static class CertificateRequestData
    {
        /**
         * The only fields read from JSON, written to JSON and stored; anything else in the input
         * is ignored.
         */
        private static final String[] kKeys = { "commonName", "organization", "organizationalUnit", "locality", "state", "country", "email" };

        /**
         * Holds only non-blank trimmed values, so get returns null for a field never given, and
         * addRDN then leaves that field out of the subject.
         */
        private final Properties values = new Properties();

        public String get(String key)
        {
            return values.getProperty(key);
        }
    }

    /**
     * The certificate in the key store.
     */
    public static class CertificateInfo
    {
        private final X509Certificate certificate;
        /**
         * Number of certificates in the stored chain, the certificate itself included.
         */
        private final int chainLength;

        private CertificateInfo(X509Certificate certificate, int chainLength)
        {
            this.certificate = certificate;
            this.chainLength = chainLength;
        }

        /**
         * {"subject", "issuer", "serialNumber" (hex), "notBefore", "notAfter" (milliseconds since
         * 1970), "chainLength"}
         */
        public JSONObject toJson() throws JSONException
        {
            return new JSONObject().put("subject", certificate.getSubjectX500Principal().getName())
                .put("issuer", certificate.getIssuerX500Principal().getName())
                .put("serialNumber", certificate.getSerialNumber().toString(16))
                .put("notBefore", certificate.getNotBefore().getTime())
                .put("notAfter", certificate.getNotAfter().getTime())
                .put("chainLength", chainLength);
        }
    }

    /**
     * An uploaded certificate file and the name it was uploaded with.
     */
    public static class CertificateFileData
    {
        private final File file;
        private final String fileName;

        public CertificateFileData(File file, String fileName)
        {
            this.file = file;
            this.fileName = fileName;
        }
    }

    public static CertificateManager instance()
    {
        return instance;
    }

    public static boolean isPem(String extension)
    {
        return extension != null && Arrays.asList(kPemCertificateExtensions).contains(extension.toLowerCase());
    }

    public static boolean isPKCS12(String extension)
    {
        return extension != null && Arrays.asList(kPKCS12CertificateExtensions).contains(extension.toLowerCase());
    }

    public static boolean isCertificate(String extension)
    {
        return isPem(extension) || isPKCS12(extension);
    }

    public static CertificateRequestData jsonToCertificateRequestData(JSONObject json)
    {
        CertificateRequestData data = new CertificateRequestData();
        for (String key : CertificateRequestData.kKeys)
        {
            // A missing key gives null, and a value of only spaces is dropped like a missing one.
            String value = json.optString(key, null);
            if (value != null && !value.trim().isEmpty())
                data.values.setProperty(key, value.trim());
        }
        return data;
    }

    public static JSONObject certificateRequestDataToJsonObject(CertificateRequestData data) throws JSONException
    {
        JSONObject json = new JSONObject();
        for (String key : CertificateRequestData.kKeys)
            json.put(key, data.get(key));
        return json;
    }

    /**
     * Every file this class reads or writes sits in the certificates folder.
     */
    private static File file(String name)
    {
        return new File(Manifest.getNetpublishCertsDirectory(), name);
    }

    /**
     * Makes a new key pair and a PEM encoded certificate signing request for it, replacing the
     * request made before.
     */
    public synchronized byte[] createCertificateRequest(CertificateRequestData data) throws Exception
    {
        // Checked before any key is made or any file touched, so a rejected request leaves the
        // earlier request's files as they were.
        if (data.get("commonName") == null)
            throw new DamEspException(FaultCode.InvalidParameters, "commonName is required");
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
        addRDN(subject, BCStyle.C, data.get("country"));
        addRDN(subject, BCStyle.ST, data.get("state"));
        addRDN(subject, BCStyle.L, data.get("locality"));
        addRDN(subject, BCStyle.O, data.get("organization"));
        addRDN(subject, BCStyle.OU, data.get("organizationalUnit"));
        addRDN(subject, BCStyle.CN, data.get("commonName"));
        addRDN(subject, BCStyle.EmailAddress, data.get("email"));
        // A new 2048-bit RSA key pair each time. The request is signed with its private key using
        // SHA-256, which proves in the PKCS#10 request that the key is held.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        byte[] der = new JcaPKCS10CertificationRequestBuilder(subject.build(), keyPair.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())).getEncoded();
        // PEM form: the DER request Base64 encoded in lines of 64 characters separated by
        // newlines, between the BEGIN and END lines.
        byte[] request = ("-----BEGIN CERTIFICATE REQUEST-----\n" +
                          Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der) +
                          "\n-----END CERTIFICATE REQUEST-----\n").getBytes(StandardCharsets.US_ASCII);

        Manifest.getNetpublishCertsDirectory().mkdirs();
        // The private key is written in its PKCS#8 encoding, the form importCertificate reads back
        // with PKCS8EncodedKeySpec.
        Files.write(file(REQUEST_KEY_FILE).toPath(), keyPair.getPrivate().getEncoded());
        // Read permission is first taken from everyone and then given back to the owner only.
        file(REQUEST_KEY_FILE).setReadable(false, false);
        file(REQUEST_KEY_FILE).setReadable(true, true);
        try (OutputStream out = new FileOutputStream(file(REQUEST_DATA_FILE)))
        {
            data.values.store(out, null);
        }
        // The request file is what getCertificateRequest and getCertificateRequestData look for.
        // It is written after the key and subject it goes with.
        Files.write(file(REQUEST_FILE).toPath(), request);
        return request;
    }

    private static void addRDN(X500NameBuilder subject, org.bouncycastle.asn1.ASN1ObjectIdentifier type, String value)
    {
        if (value != null)
            subject.addRDN(type, value);
    }

    /**
     * The subject of the pending request; null when there is none.
     */
    public synchronized CertificateRequestData getCertificateRequestData() throws IOException
    {
        // A pending request is judged by the request file, but its subject is read from the
        // properties file written with it.
        if (!file(REQUEST_FILE).isFile())
            return null;
        CertificateRequestData data = new CertificateRequestData();
        try (InputStream in = new FileInputStream(file(REQUEST_DATA_FILE)))
        {
            data.values.load(in);
        }
        return data;
    }

    /**
     * The pending request, PEM encoded; null when there is none.
     */
    public synchronized byte[] getCertificateRequest() throws IOException
    {
        File request = file(REQUEST_FILE);
        return request.isFile() ? Files.readAllBytes(request.toPath()) : null;
    }

    /**
     * Withdraws the pending request; its private key goes too unless keepPrivateKey.
     */
    public synchronized void deleteCertificateRequest(boolean keepPrivateKey)
    {
        // File.delete returns false for a missing file, so withdrawing when nothing is pending
        // does nothing.
        file(REQUEST_FILE).delete();
        file(REQUEST_DATA_FILE).delete();
        if (!keepPrivateKey)
            file(REQUEST_KEY_FILE).delete();
    }

    /**
     * The certificate in the key store; null when there is none.
     */
    public synchronized CertificateInfo getCertificateInfo() throws GeneralSecurityException, IOException
    {
        KeyStore keyStore = loadKeyStore();
        Certificate[] chain = keyStore.getCertificateChain(KEY_ALIAS);
        // chain[0] is the server's own certificate. With no key store file, loadKeyStore gives an
        // empty store and this returns null.
        return (chain == null) ? null : new CertificateInfo((X509Certificate) chain[0], chain.length);
    }

    /**
     * Puts the certificate and its chain into the key store. A PEM certificate must answer the
     * pending request, whose private key then goes with it, and comes with its chain up to the
     * root; a PKCS12 file holds its own private key and chain.
     */
    public synchronized void importCertificate(CertificateFileData certificate, CertificateFileData intermediate1,
                                               CertificateFileData intermediate2, CertificateFileData rootCertificate,
                                               String password)
        throws Exception
    {
        PrivateKey key;
        X509Certificate[] chain;
        boolean isPKCS12 = isPKCS12(PortfolioPath.getExtensionFromFilename(certificate.fileName));
        if (isPKCS12)
        {
            KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(certificate.file))
            {
                // The same password opens the file and, below, its private key. A wrong password
                // or a file that is not PKCS12 shows up as an IOException and is reported as
                // invalid input.
                pkcs12.load(in, password.toCharArray());
            }
            catch (IOException e)
            {
                throw new DamEspException(FaultCode.InvalidParameters, "Cannot read " + certificate.fileName + ": " + e.getMessage(), e);
            }
            String alias = null;
            // When several entries hold keys, the last alias listed wins.
            for (String a : Collections.list(pkcs12.aliases()))
            {
                if (pkcs12.isKeyEntry(a))
                    alias = a;
            }
            if (alias == null)
                throw new DamEspException(FaultCode.InvalidParameters, certificate.fileName + " holds no private key");
            key = (PrivateKey) pkcs12.getKey(alias, password.toCharArray());
            Certificate[] certificates = pkcs12.getCertificateChain(alias);
            chain = Arrays.copyOf(certificates, certificates.length, X509Certificate[].class);
        }
        else
        {
            if (!file(REQUEST_KEY_FILE).isFile())
                throw new DamEspException(FaultCode.InvalidParameters, "There is no certificate request for the certificate to answer");
            // Uses the key saved by createCertificateRequest, which is why a PEM certificate needs
            // a pending request.
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(file(REQUEST_KEY_FILE).toPath())));
            List<X509Certificate> certificates = new ArrayList<X509Certificate>();
            // The order fixes the chain: the certificate first, then the intermediates and the
            // root, with missing ones skipped. With only the certificate given, the chain has one
            // element.
            for (CertificateFileData data : new CertificateFileData[] { certificate, intermediate1, intermediate2, rootCertificate })
            {
                if (data != null)
                    certificates.add(readCertificate(data));
            }
            chain = certificates.toArray(new X509Certificate[0]);
            // The public and private RSA keys of one pair share their modulus. Equal moduli
            // therefore show that the certificate carries the request's public key.
            if (!((RSAKey) chain[0].getPublicKey()).getModulus().equals(((RSAKey) key).getModulus()))
                throw new DamEspException(FaultCode.InvalidParameters, certificate.fileName + " does not answer the certificate request");
        }
        // Only a PEM chain must end in a self-signed root. For a PKCS12 chain the last element's
        // own signature is not checked.
        checkChain(chain, !isPKCS12);

        // The existing store is loaded so other entries survive; setKeyEntry replaces whatever was
        // under the alias.
        KeyStore keyStore = loadKeyStore();
        keyStore.setKeyEntry(KEY_ALIAS, key, keyStorePassword(), chain);
        Manifest.getNetpublishCertsDirectory().mkdirs();
        try (OutputStream out = new FileOutputStream(file(KEYSTORE_FILE)))
        {
            keyStore.store(out, keyStorePassword());
        }
        // After a PEM import the key lives in the key store, so the request and its key files are
        // removed. A PKCS12 import leaves any pending request alone.
        if (!isPKCS12)
            deleteCertificateRequest(false);
    }

    private static X509Certificate readCertificate(CertificateFileData data) throws DamEspException
    {
        try (InputStream in = new FileInputStream(data.file))
        {
            // The X.509 CertificateFactory accepts PEM or DER and returns the first certificate in
            // the file. Any failure, a missing file included, becomes an invalid-parameter fault
            // naming the uploaded file.
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        catch (Exception e)
        {
            throw new DamEspException(FaultCode.InvalidParameters, data.fileName + " is not a certificate: " + e.getMessage(), e);
        }
    }

    /**
     * Each certificate must be signed by the next one; with rootRequired, the last one must be
     * signed by itself.
     */
    private static void checkChain(X509Certificate[] chain, boolean rootRequired) throws DamEspException
    {
        // For [leaf, intermediate, root] with rootRequired, the leaf is verified with the
        // intermediate's key and the intermediate with the root's. At i = last, Math.min keeps the
        // issuer at the root, which checks its self-signature. Without rootRequired the loop stops
        // before the last element, so a one-certificate chain is not verified at all.
        int last = chain.length - 1;
        for (int i = 0; i <= last; i++)
        {
            if (i == last && !rootRequired)
                break;
            X509Certificate issuer = chain[Math.min(i + 1, last)];
            try
            {
                chain[i].verify(issuer.getPublicKey());
            }
            catch (GeneralSecurityException e)
            {
                throw new DamEspException(FaultCode.InvalidParameters, "The certificate chain is broken: " +
                                          chain[i].getSubjectX500Principal().getName() + " is not signed by " +
                                          issuer.getSubjectX500Principal().getName());
            }
        }
    }

    private static char[] keyStorePassword()
    {
        // Read from the preferences on every call. A PKCS12 store opens only with the password it
        // was written with, so changing the preference alone makes later loads fail.
        String password = new PreferencesManager().getDefaultPreference(PREF_KEYSTORE_PASSWORD);
        return (password != null ? password : DEFAULT_KEYSTORE_PASSWORD).toCharArray();
    }

    private static KeyStore loadKeyStore() throws GeneralSecurityException, IOException
    {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File file = file(KEYSTORE_FILE);
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                keyStore.load(in, keyStorePassword());
            }
        }
        else
            keyStore.load(null, null);
        return keyStore;
    }
}

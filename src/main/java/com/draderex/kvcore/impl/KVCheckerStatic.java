/*
 * Builds a checker whose opening, scanning and updating run in native methods, with a Java layer
 * that wraps each scan result in braces. open reads a certificate and passes it with the flags to
 * the native side; if that fails, it asks FetchService for a certificate and tries once more. The
 * flags kept from open decide whether scan(PackageInfo) first adds a permission section and a cert
 * section, the cert section being an MD5 of the signer's RSA modulus.
 */
package com.draderex.kvcore.impl;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.draderex.kvcore.api.KVChecker;
import com.draderex.kvcore.api.KVException;
import com.draderex.openability.fetch.FetchService;
import com.draderex.util.CertReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * KVChecker的一个可复用的JNI实现类
 */
public class KVCheckerStatic implements KVChecker {
	private Context mContext;
	/**
	 * Bit 0x400 adds the permission section and bit 0x200 the cert section in scan(PackageInfo);
	 * open overwrites this.
	 */
	private int mFlags;
	private final int mHandle;
	
	/**
	 * Construct a null checker
	 */
	public KVCheckerStatic(){
		mHandle = 0;
		
		// The default value 1 has neither bit 0x200 nor 0x400 set, so a scan adds no permission or
		// cert section.
		mFlags = 1;
	}
	/**
	 * Close the checker
	 */
	protected void finalize() {
		// Releases the native side when the object is collected, in addition to an explicit close.
		_close();
	}
	/**
	 * Reads the certificate and opens the checker. If opening fails, a new certificate
	 * is fetched and opening is tried once more.
	 */
	public void open(final Context context, final String fileName, final int flags)
            throws KVException{
		mContext = context;
		mFlags = flags;
		byte[] certificate = null;
		try{
			// An IOException from reading the certificate ends at once as a KVException, with no
			// fetch and no retry.
			certificate = CertReader.readCertificate(mContext);
			_open(context, fileName, certificate, flags);
		}catch(IOException e){
			throw new KVException("Without cert!"+e.getMessage());
		}catch(KVException e){//open failed
			// Any KVException from the first native open leads here; the certificate read before
			// it is handed to fetchCertificate.
			try{
				final FetchService fs = new FetchService(context);
				certificate = fs.fetchCertificate(certificate);
				if(certificate != null){
					// The fetched bytes are only checked for null; the retry reads the certificate
					// again through CertReader.
					_open(context, fileName, CertReader.readCertificate(mContext), flags);
				}else{
					throw new IOException("without new cert!"); 
				}
			}catch(IOException e1){
				// A null fetch result or an IOException becomes a KVException, while a KVException
				// from the second open propagates as it is.
				throw new KVException("Update cert failed!"+e1.getMessage());
			}
		}
	}

	/**
	 * Opens the checker with the default flags.
	 */
	public void open(final Context context, final String fileName) throws KVException {
		open(context,fileName,1);
	}

	/**
	 * Close the checker
	 */
	public void close() {
		_close();
	}

	public int update(final byte[] content) throws KVException {
		return _update(content);
	}

	public int update(final String filename, final String content)
			throws KVException {
		return _update(filename, content);
	}

	/**
	 * 
	 * The flags given at open decide whether the detail of
	 * permissions or cert is returned
	 * 
	 */
	public String scan(final PackageInfo anInfo) throws KVException {
		final StringBuilder infoSb = new StringBuilder(128);
		infoSb.append("{");
		// append permissions information if necessary
		if((mFlags & 0x400) != 0)
			PermissionChecker.appendPermissions(anInfo, infoSb);
		// append certificate information if necessary
		if((mFlags & 0x200) != 0)
			parseCert(anInfo, infoSb);
		// The native scan result follows any permission and cert sections inside the same braces.
		infoSb.append(_scan(anInfo.applicationInfo.sourceDir));
		// The sections built in this class end with a comma, so the last character is dropped
		// whenever anything follows the opening brace; with nothing added the result is "{}".
		if(infoSb.length() > 1)
			infoSb.deleteCharAt(infoSb.length()-1);
		infoSb.append("}");
		return infoSb.toString();
	}

	/**
	 * Adds no permission or cert section, whatever the flags are.
	 */
	public String scan(final String apkFileName) throws KVException {
		final StringBuilder infoSb = new StringBuilder(128);
		infoSb.append("{");
		infoSb.append(_scan(apkFileName));
		if(infoSb.length() > 1)
			infoSb.deleteCharAt(infoSb.length()-1);
		infoSb.append("}");
		
		return infoSb.toString();
	}

	void parseCert(final PackageInfo anInfo, final StringBuilder infoSb){
		if(anInfo.signatures != null){
			try {
				// Only the first signature is used. A non-RSA key or a parse failure gives a null
				// key, and then no cert section is appended.
				final String key = getPublicKey(anInfo.signatures[0]
						.toByteArray());
				if (key == null)
					return;
				// The digest covers the bytes of the hex text of the modulus, not the encoded key.
				final MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(key.getBytes());
				infoSb.append("cert-md5:\"");
				infoSb.append(hex2Str(md5.digest()));
				infoSb.append("\",");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
	}

	static String getPublicKey(final byte[] signature){
		String pubKey = null;
		try {
			final CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			final ByteArrayInputStream bais = new ByteArrayInputStream(
					signature);
			final X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(bais);
			// A non-RSA key returns null before any cast; a CertificateException is printed and
			// also gives null.
			if (!(cert.getPublicKey() instanceof RSAPublicKey))
				return null;
			final RSAPublicKey publicKey = (RSAPublicKey) cert.getPublicKey();
			final BigInteger modulus = publicKey.getModulus();
			// Hex with lowercase digits and no leading zeros, so a modulus of 255 gives "ff".
			pubKey = modulus.toString(16);
		} catch (final CertificateException e) {
			e.printStackTrace();
		}
		return pubKey;
	}

	static String hex2Str(final byte[] bytes) {
		final StringBuilder result = new StringBuilder();
		for (final byte b : bytes) {
			// Masking after the shift keeps negative bytes in range: 0xA5 gives index 10, 'A',
			// then 5, "A5".
			result.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F));
			result.append("0123456789ABCDEF".charAt(b & 0x0F));
		}
		return result.toString();
	}

	private native void _close();

	private native void _open(Context context, String fileName,
			byte[] certificate, int flags) throws KVException;

	private native String _scan(String apkFileName) throws KVException;

	private native int _update(byte[] content) throws KVException;

	private native int _update(String filename, String content)
			throws KVException;
}

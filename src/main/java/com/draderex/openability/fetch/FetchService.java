package com.draderex.openability.fetch;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

import com.draderex.openability.net.client.BaseHttpClient;
import com.draderex.openability.net.client.SimpleHttpClient;
import com.draderex.openability.net.exception.ResponseException;
import com.draderex.openability.net.model.FileResponseHandler;
import com.draderex.openability.protocol.OpenCapacityClient;
import com.draderex.util.CertReader;

/**
 * Asks the open capability server for a new engine certificate in exchange for the old one and
 * stores the answer where CertReader reads it.
 */
public final class FetchService {

	private final Context context;

	public FetchService(final Context context) {
		this.context = context;
	}

	/**
	 * Returns the new certificate, or null when the server gives none.
	 */
	public final byte[] fetchCertificate(final byte[] oldCert) throws IOException {
		final HttpPost post = new HttpPost(OpenCapacityClient.getServerUrl(context) + "/cert");
		// A missing old certificate is sent as an empty body, not refused.
		post.setEntity(new ByteArrayEntity(oldCert == null ? new byte[0] : oldCert));
		// The same path CertReader reads, so the answer written here is what it returns.
		final File certFile = new File(context.getFilesDir().getParent(), "kvcore/cert.dat");
		final SimpleHttpClient client = new SimpleHttpClient(BaseHttpClient.createClient(null));
		try {
			// The handler writes the answer into certFile; a null result or a ResponseException
			// means no new certificate.
			if (client.execute(post, new FileResponseHandler(null, certFile)) == null) {
				return null;
			}
		} catch (ResponseException e) {
			return null;
		}
		// Returns what is on disk now, read back through CertReader.
		return CertReader.readCertificate(context);
	}

}

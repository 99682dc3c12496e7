/*
 * Exercises DocumentAuthenticationService against a StubServer that is started fresh for each test
 * and stopped after it. setUp points the service's enterprise URL at the stub. Each test logs in
 * first and then calls recognise with the token, one base64 JPEG labelled "front" and the
 * reference "C-1001".
 */
package com.torbedor.idsmart.service.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.torbedor.idsmart.scanner.ScannerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentAuthenticationServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private DocumentAuthenticationService service;

    @Before
    public void setUp() throws Exception {
        // Performs the same setup as the scanner tests (signed package, back camera, IDSmart.init)
        // before any service call.
        ScannerTestSupport.initScanner();
        server = StubServer.start();
        service = new DocumentAuthenticationService();
        service.setEnterpriseWebServiceUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedInUserSendsAScan() throws Exception {
        ResponseLogin login = service.login(new RequestLogin(), context);
        assertNotNull(login.getToken());

        Response response = service.recognise(new Request(new InputImage("front", jpeg()), "C-1001"), context, login.getToken());

        assertFalse(response.isHasError());
        assertTrue(response.isIsFinished());
        // One image was sent, and the result details report "Images" as 1.
        assertEquals("1", response.getResultDetailsMap().get("Images"));
        assertTrue(response.getReferenceNumber().startsWith("SR-"));
    }

    @Test
    public void wrongPasswordIsRefusedAndItsScanToo() throws Exception {
        // A refused login returns a response with a null token rather than throwing.
        ResponseLogin login = service.login(new RequestLogin("scanuser", "guess", "scaning"), context);
        assertNull(login.getToken());

        // Calling recognise with a token the server never issued returns a response flagged with
        // an error.
        Response response = service.recognise(new Request(new InputImage("front", jpeg()), "C-1001"), context, "not-a-token");

        assertTrue(response.isHasError());
    }

    /**
     * Builds a 64x40 all-white JPEG at quality 90 and encodes it as base64 in DEFAULT mode, which
     * wraps lines; this is the request's image payload.
     */
    private static String jpeg() {
        Bitmap page = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}

// Stand-in for the authorization listener of the 3DSView library (eu.livotov.labs.android.d3s), which is not
// served by any registry; the names are the ones the app's code calls.
package eu.livotov.labs.android.d3s;

/** Told what the {@link D3SView} 3-D Secure page does. */
public interface a_2 {
    /** The bank's page went back to the TermUrl: its PaRes. */
    void a(String paRes);

    /** The page could not be loaded or did not answer. */
    void a();

    /** Page loading progress, 0 to 100. */
    void a(int progress);
}

// Stand-in for Google Fit's History API: keeps the data sets inserted through a connected client.
package com.google.android.gms.fitness.c;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class p {
    /** Every data set inserted so far. */
    public static final List<DataSet> inserted = new CopyOnWriteArrayList<DataSet>();

    /** Inserts the data set; fails when the client is not connected. */
    public static PendingResult a(GoogleApiClient client, DataSet set) {
        boolean ok = client != null && client.b();
        // Sets are kept only in this list; Google Fit stores inserted sets in its history.
        if (ok)
            inserted.add(set);
        return new PendingResult(new Status(ok));
    }
}

/*
 * Keeps the default spots in memory, first from the file saved by the last download. A download
 * fetches the URL on a new thread after the given delay, parses it, writes the raw text to that
 * file and swaps the list in on the main thread. A missing or unreadable file leaves an empty list
 * and only logs.
 */
package mobi.ixlarel.trafficalert.module.object;

import android.content.Context;
import android.os.*;

import java.io.*;
import java.net.URL;
import java.util.*;

import mobi.ixlarel.library.core.utils.Utils;

// The last downloaded spots, a "lat,lng,name" line each.
public class DefaultAlertSource {

    public interface SourceListener {
        void onDownloaded();
    }

    private final Context _context;
    private final String _url;
    private final File _file;
    private List<GeoSpot> _spots = new ArrayList<>();

    public DefaultAlertSource(Context context, String url) {
        _context = context;
        _url = url;
        _file = new File(context.getFilesDir(), "alerts.csv");
        try {
            _spots = parse(new Scanner(_file));
        } catch (Exception e) {
            Utils.log(e);
        }
    }

    public List<GeoSpot> getSpots() {
        return _spots;
    }

    public void loadTestAlertData() {
        try {
            // Replaces the spots from a bundled asset without touching the saved file.
            _spots = parse(new Scanner(_context.getAssets().open("test_alerts.csv")));
        } catch (Exception e) {
            Utils.log(e);
        }
    }

    public void downloadSubscriptionSource(int delaySeconds) {
        downloadSubscriptionSource(delaySeconds, null);
    }

    public void downloadSubscriptionSource(int delaySeconds, SourceListener listener) {
        new Thread(() -> {
            try {
                Thread.sleep(delaySeconds * 1000L);
                String text = new Scanner(new URL(_url).openStream()).useDelimiter("\\A").next();
                // Parsing before writing keeps malformed text out of the saved file; any failure
                // is only logged and the old list stays.
                List<GeoSpot> spots = parse(new Scanner(text));
                try (FileOutputStream out = new FileOutputStream(_file)) {
                    out.write(text.getBytes());
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    _spots = spots;
                    if (listener != null) listener.onDownloaded();
                });
            } catch (Exception e) {
                Utils.log(e);
            }
        }).start();
    }

    private static List<GeoSpot> parse(Scanner scanner) {
        List<GeoSpot> spots = new ArrayList<>();
        while (scanner.hasNextLine()) {
            // Limit 3 keeps commas in the name, e.g. "1.5,2.5,Main St, North" gives lat 1.5, lng
            // 2.5 and name "Main St, North"; a line with fewer fields, a blank one included,
            // throws and fails the whole parse.
            String[] fields = scanner.nextLine().split(",", 3);
            spots.add(new GeoSpot(0, fields[2].trim(), Double.parseDouble(fields[0]), Double.parseDouble(fields[1])));
        }
        return spots;
    }
}

// Stand-in for the TV: starts MainActivity under Robolectric, prints the screen and answers typed commands from stdin
// (click <text>, type <field> <text>, back, key <name>, screen, quit), printing the screen after each; -Dsettings.<key>=<value>
// seeds the app's settings prefs first, -Dimport=<url>,<user>,<password> imports an Xtream source (HostImport).
package tv.own.owntv;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UiHost;

@RunWith(RobolectricTestRunner.class)
public class TvHost {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(TvHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // -Dsettings.<key>=<value> seeds the app's settings, e.g. -Dsettings.tmdb_base_url=http://127.0.0.1:8084
        SharedPreferences.Editor settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("settings."))
                .forEach(k -> settings.putString(k.substring(9), System.getProperty(k)));
        settings.commit();
        HostImport.run(System.getProperty("import"));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) break;
            UiHost host = UiHost.getCurrent();
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            boolean done = true;
            switch (parts[0]) {
                case "click": done = host.click(rest); break;
                case "back": done = host.back(); break;
                case "key": done = host.key(rest); break;
                case "type": {
                    // type <field> <text>; a field name with spaces goes in quotes: type "Server URL" http://...
                    String[] field = rest.startsWith("\"") ? rest.substring(1).split("\"\\s*", 2) : rest.split("\\s+", 2);
                    done = host.type(field[0], field.length > 1 ? field[1] : "");
                    break;
                }
                case "screen": break;
                default: System.out.println("unknown command: " + line);
            }
            if (!done) System.out.println("nothing to do for: " + line);
            settle();
            print();
        }
    }

    /** Lets effects, collected flows and background work reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void print() {
        System.out.println("--- screen ---\n" + UiHost.getCurrent().dump() + "--------------");
    }
}

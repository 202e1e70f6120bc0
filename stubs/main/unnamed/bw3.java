// Stand-in for DataStore's MutablePreferences (the receiver of a prefs edit body): values by key name.
package unnamed;

import java.util.Map;

public class bw3 {
    public final Map<String, Object> values;

    public bw3(Map<String, Object> values) {
        this.values = values;
    }

    public final void e(PrefKey key, Object value) {
        values.put(key.name, value);
    }

    public final Object get(PrefKey key) {
        return values.get(key.name);
    }
}

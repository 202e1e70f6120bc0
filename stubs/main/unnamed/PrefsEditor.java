// Stand-in for DataStore's MutablePreferences (the receiver of a prefs edit body): values by key name, set with
// either of its setter spellings.
package unnamed;

import java.util.Map;

public class PrefsEditor {
    public final Map<String, Object> values;

    public PrefsEditor(Map<String, Object> values) {
        this.values = values;
    }

    public final void put(PrefKey key, Object value) {
        values.put(key.name, value);
    }

    public final void putValue(PrefKey key, Object value) {
        values.put(key.name, value);
    }

    public final Object get(PrefKey key) {
        return values.get(key.name);
    }
}

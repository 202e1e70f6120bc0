// Stand-in: a second name of DataStore's MutablePreferences (see bw3), with both of its setter spellings.
package unnamed;

import java.util.Map;

public class PrefsEditor extends bw3 {
    public PrefsEditor(Map<String, Object> values) {
        super(values);
    }

    public final void put(PrefKey key, Object value) {
        e(key, value);
    }

    public final void putValue(PrefKey key, Object value) {
        e(key, value);
    }
}

/*
 * Imports the JSON objects in items from counter's current count up to, but not including, total,
 * and adds one to source's count for each object the importer accepts.
 */
package unnamed

import org.json.JSONArray

class JsonBatchProcessor(
    private val counter: SyncCounter,
    private val total: Int,
    private val items: JSONArray,
    private val parser: ItemImporter,
    private val source: SyncCounter
) {
    suspend fun process() {
        // The index is local, so counter itself is not advanced; if its count is already at or
        // past total, nothing is imported.
        var index = counter.count
        while (index < total) {
            val obj = items.getJSONObject(index)
            // A failed import counts as not imported
            val ok = runCatching { parser.importItem(obj) }.getOrDefault(false)
            if (ok) source.count++
            index++
        }
    }
}

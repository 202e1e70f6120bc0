// Stand-in name for kotlinx.coroutines' FlowCollector.
package unnamed;

public interface ResultCallback extends kotlinx.coroutines.flow.FlowCollector<Object> {
}

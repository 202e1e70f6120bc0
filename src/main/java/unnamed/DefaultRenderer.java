/*
 * A render pass whose apply only calls finish on the output. DEFAULT is a shared instance built
 * with layer 0, pass 0 and flags 3.
 */
package unnamed;

public final class DefaultRenderer extends RenderPass {

    public static final DefaultRenderer DEFAULT = new DefaultRenderer(0, 0, 3);

    @Override
    public final void apply(RenderMemory memory, RenderInput input, RenderOutput output, RenderContext context, InputReader reader) {
        output.finish();
    }

    public DefaultRenderer(int layer, int pass, int flags) {
        super(layer, pass, flags);
    }
}

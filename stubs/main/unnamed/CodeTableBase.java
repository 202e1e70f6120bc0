// Stand-in name for juniversalchardet's SMModel (a coding state machine's model).
package unnamed;

import org.mozilla.universalchardet.prober.statemachine.SMModel;

public abstract class CodeTableBase extends SMModel {
    protected CodeTableBase(TableLayout classTable, int classFactor, TableLayout stateTable, int[] charLenTable, String name) {
        super(classTable, classFactor, stateTable, charLenTable, name);
    }
}

/*
 * Measures by copying the layout direction and two values from the measure scope into state.s,
 * then invoking composeContent with a scope and the constraints wrapped in aj0.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function2;

public final class SubcomposeMeasurePolicy extends is2
{
	public final bt2 state;
	public final Function2 composeContent;

	public SubcomposeMeasurePolicy(bt2 state, Function2 composeContent, String name)
	{
		super(name);
		this.state = state;
		this.composeContent = composeContent;
	}

	@Override
	public final yg3 f(
		zg3 measureScope,
		List list,
		long constraints
	) {
		final bt2 state = this.state;
		final us2 scope = state.s;
		scope.l = measureScope.getLayoutDirection();
		scope.m = measureScope.b();
		scope.n = measureScope.o();
		boolean isLookingAheadPass = measureScope.u();
		final Function2 composeContent = this.composeContent;
		// A main pass under a lookahead root composes through the state's lookahead scope.
		if (!isLookingAheadPass && state.l.t != null) {
			// The counter is zeroed before composing, and its value after composing is passed to
			// vs2 along with the result; ws2 gets state.o the same way.
			state.p = 0;
			final yg3 lookaheadResult =
				(yg3) composeContent.invoke(
					state.t,
					new aj0(constraints)
				);
			return new vs2(
				lookaheadResult,
				state,
				state.p,
				lookaheadResult
			);
		}
		state.o = 0;
		final yg3 mainResult =
			(yg3) composeContent.invoke(
				scope,
				new aj0(constraints)
			);
		return new ws2(
			mainResult,
			state,
			state.o,
			mainResult
		);
	}
}

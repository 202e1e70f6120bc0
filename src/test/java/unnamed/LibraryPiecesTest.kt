/*
 * Plain JUnit tests, without Robolectric, of low-level pieces: a Big5 coding state machine built
 * from CodeTable, and alignment by horizontal bias. A small Timeline subclass is checked for
 * navigation under repeat modes, clamped period positions and equality by content. The file also
 * covers the mapFlow operator that keeps only the latest value, and a ThreadWaker that unparks a
 * waiting thread when its coroutine ends.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mozilla.universalchardet.prober.statemachine.CodingStateMachine
import org.mozilla.universalchardet.prober.statemachine.PkgInt
import org.mozilla.universalchardet.prober.statemachine.SMModel

class LibraryPiecesTest {
    /**
     * A new machine for each check, since a machine carries its state from one nextState call to
     * the next.
     */
    private fun big5Machine() = CodingStateMachine(
        CodeTable(PkgInt(3, 7, 2, 15, CodeTable.primaryTable), 5,
            PkgInt(3, 7, 2, 15, CodeTable.secondaryTable), CodeTable.indexTable, "BIG5"))

    @Test
    fun big5ModelAcceptsBig5AndRejectsBrokenPairs() {
        val machine = big5Machine()
        // Every byte of a valid Big5 string is accepted, and the machine is back at START after
        // the last two-byte character.
        val states = "中文測試".toByteArray(charset("Big5")).map { machine.nextState(it) }
        assertTrue(states.none { it == SMModel.ERROR })
        assertEquals(SMModel.START, states.last())
        val broken = big5Machine()
        // Feeding the lead byte 0xA4 and then 0x10 ends in ERROR, the pair being refused as a
        // character.
        assertEquals(SMModel.ERROR, listOf(0xA4.toByte(), 0x10.toByte()).map { broken.nextState(it) }.last())
    }

    @Test
    fun horizontalBiasAlignsAndMirrorsForRtl() {
        // The free space is 100 - 20 = 80. Bias 0 centres the item at 80 / 2 = 40, bias 1 puts it
        // at 80, and right-to-left mirrors bias 1 to the start, 0.
        assertEquals(40, HorizontalBias(0f).align(20, 100, Direction.Ltr))
        assertEquals(80, HorizontalBias(1f).align(20, 100, Direction.Ltr))
        assertEquals(0, HorizontalBias(1f).align(20, 100, Direction.Rtl))
    }

    /** Windows of one period each, the period n lasting 1 s and starting at 0 in its window. */
    private class Windows(private val count: Int) : Timeline() {
        override fun getWindowCount() = count
        override fun getPeriodCount() = count
        override fun getWindow(windowIndex: Int, window: wr6, defaultPositionMs: Long): wr6 =
            window.apply { k = 0; m = windowIndex; n = windowIndex }
        override fun getPeriod(periodIndex: Int, period: vr6, setIds: Boolean): vr6 =
            period.h(if (setIds) periodIndex else null, if (setIds) "p$periodIndex" else null, periodIndex, 1_000_000, 0, false)
        /**
         * Reads the number back from the uid that getPeriod makes ("p1" gives 1); any other uid
         * gives -1.
         */
        override fun getIndexOfPeriod(uid: Any?) = (uid as? String)?.removePrefix("p")?.toIntOrNull() ?: -1
    }

    @Test
    fun timelineNavigatesUnderRepeatModes() {
        val t = Windows(3)
        // Under mode 0 the last window has no next (-1), under mode 1 it stays on window 2, and
        // under mode 2 it wraps to 0.
        assertEquals(listOf(1, -1, 2, 0), listOf(t.getNextWindowIndexWithRepeat(0, 0, false),
            t.getNextWindowIndexWithRepeat(2, 0, false), t.getNextWindowIndexWithRepeat(2, 1, false),
            t.getNextWindowIndexWithRepeat(2, 2, false)))
        // Going back from window 0 gives no previous under mode 0, the same window under mode 1,
        // and the last window, 2, under mode 2.
        assertEquals(listOf(-1, 0, 2), listOf(t.getPreviousWindowIndexWithRepeat(0, 0),
            t.getPreviousWindowIndexWithRepeat(0, 1), t.getPreviousWindowIndexWithRepeat(0, 2)))
        assertEquals(0, t.getNextPeriodIndex(2, vr6(), wr6(), 2, false))
        assertEquals(-1, Timeline.EMPTY.getFirstWindowIndex(false))
    }

    @Test
    fun timelinePeriodPositionIsClampedToThePeriod() {
        val t = Windows(2)
        // 1_200_000 lies past the period's length, so it is clamped to one below its end, 999_999;
        // a negative position becomes 0.
        val pair = t.getPeriodPosition(wr6(), vr6(), 1, 1_200_000)
        assertEquals("p1", pair.first)
        assertEquals(999_999L, pair.second)
        assertEquals(0L, t.getPeriodPosition(wr6(), vr6(), 0, -5).second)
    }

    @Test
    fun timelinesAreEqualByContent() {
        // Distinct instances with the same window count are equal and hash alike; a different
        // count makes them unequal.
        assertEquals(Windows(2), Windows(2))
        assertEquals(Windows(2).hashCode(), Windows(2).hashCode())
        assertNotEquals(Windows(2), Windows(3))
        assertEquals(Timeline.EMPTY, ur6())
    }

    /**
     * Emits every value back to back without suspending, so each new value reaches the mapper
     * before the previous mapping's 50 ms delay ends.
     */
    private fun flowOf(vararg values: Any?): Flow<Any?> = object : Flow<Any?> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) =
            values.forEach { collector.emit(it) }
    }

    @Test
    fun mapFlowKeepsOnlyTheLatestValue() = runBlocking {
        val mapper = object : Function2<Any?, Any?, Any?> {
            // Calls the suspend lambda as a Function2 of its argument and the continuation, the
            // two values mapFlow passes to the mapper.
            override fun invoke(p1: Any?, p2: Any?): Any? = slow.let { f ->
                @Suppress("UNCHECKED_CAST")
                (f as Function2<Any?, Any?, Any?>).invoke(p1, p2)
            }
            val slow: suspend (Any?) -> Any? = { delay(50); (it as Int) * 10 }
        }
        @Suppress("UNCHECKED_CAST")
        val result = (FlowKt.mapFlow(flowOf(1, 2, 3), mapper) as Flow<Any?>).toList()
        // Each new value cancels the pending mapping, so only 3 gets through, as 30.
        assertEquals(listOf<Any?>(30), result)
        assertEquals(16, FlowKt.DEFAULT_CONCURRENCY)
    }

    @Test
    fun threadWakerUnparksTheWaitingThread() {
        val waiter = Thread.currentThread()
        val ctx = object : CoroutineCtx, kotlin.coroutines.CoroutineContext by Dispatchers.Default {}
        val waker = ThreadWaker(ctx, waiter, LoopHandle())
        // The coroutine runs on Dispatchers.Default through ctx, and its completion unparks the
        // waiting test thread.
        waker.start(CoroutineStart.DEFAULT, waker) { delay(20); 42 }
        val started = System.nanoTime()
        // Each park may last up to 5 s, so finishing within 2 s shows that the waker unparked the
        // thread before the timeout.
        while (!waker.isCompleted) java.util.concurrent.locks.LockSupport.parkNanos(5_000_000_000)
        assertTrue(System.nanoTime() - started < 2_000_000_000)
    }
}

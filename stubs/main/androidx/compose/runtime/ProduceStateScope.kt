// Stand-in for Compose's ProduceStateScope: the state a produceState producer writes (see unnamed.Effects.produceState).
package androidx.compose.runtime

interface ProduceStateScope<T> {
    var value: T
}

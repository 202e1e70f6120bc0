// Stand-in for paging-common-jvm's own logger, which prints every paging step to stdout (where the TV host prints the
// screen): this one, ahead of the library on the class path, keeps quiet as Android's does by default.
package androidx.paging

object PagingLogger {
    fun isLoggable(level: Int) = false

    fun log(level: Int, message: String, tr: Throwable?) {}
}

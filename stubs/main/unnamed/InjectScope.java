// Stand-in name for Koin's Scope as the screens receive it (the root scope, m95, is one).
package unnamed;

public interface InjectScope {
}

// Stand-in name for Koin's Scope as the screens receive it (the root scope, DependencyScope, is one).
package unnamed;

public interface InjectScope {
}

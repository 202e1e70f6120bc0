package unnamed;

/**
 * Result of an account check against a source's server; AccountStatus is its Ok variant.
 */
public interface AccountCheckResult {
}

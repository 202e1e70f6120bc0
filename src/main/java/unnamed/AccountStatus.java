/*
 * Immutable result of an account check, holding the expiry, the status text, the trial flag and
 * the active and maximum connection counts. The constructor takes a bitmask, and each set bit
 * replaces the matching argument with a default. equals, hashCode and toString cover the same six
 * fields in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AccountStatus implements AccountCheckResult {
    public final Long expiryMs;
    public final String expiryText;
    public final String status;
    public final boolean trial;
    public final int activeConnections;
    public final int maxConnections;

    /**
     * Bit 1 clears expiryMs and bit 2 expiryText, bit 4 clears status, 8 forces trial to false,
     * 0x10 sets activeConnections to -1 and 0x20 sets maxConnections to 0. For example, mask 0x30
     * keeps the first four arguments and yields -1 active and 0 max.
     */
    public AccountStatus(Long expiryMs, String expiryText, String status, boolean trial, int activeConnections, int maxConnections, int mask) {
        Long resolvedExpiryMs = (mask & 1) != 0 ? null : expiryMs;
        String resolvedExpiryText = (mask & 2) != 0 ? null : expiryText;
        String resolvedStatus = (mask & 4) != 0 ? null : status;
        boolean resolvedTrial = (mask & 8) != 0 ? false : trial;
        int resolvedActive = (mask & 0x10) != 0 ? -1 : activeConnections;
        int resolvedMax = (mask & 0x20) != 0 ? 0 : maxConnections;
        this.expiryMs = resolvedExpiryMs;
        this.expiryText = resolvedExpiryText;
        this.status = resolvedStatus;
        this.trial = resolvedTrial;
        this.activeConnections = resolvedActive;
        this.maxConnections = resolvedMax;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountStatus)) {
            return false;
        }
        AccountStatus other = (AccountStatus) o;
        if (!Intrinsics.areEqual(this.expiryMs, other.expiryMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryText, other.expiryText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        if (this.trial != other.trial) {
            return false;
        }
        if (this.activeConnections != other.activeConnections) {
            return false;
        }
        return this.maxConnections == other.maxConnections;
    }

    @Override
    public final int hashCode() {
        Long expiryMs = this.expiryMs;
        // Each field is folded into a running hash that is multiplied by 31, and a null expiry or
        // string contributes 0. Objects that are equal under equals therefore get the same start
        // of the chain.
        int hash = (expiryMs == null ? 0 : expiryMs.hashCode()) * 31;
        String text = this.expiryText;
        int hash1 = (hash + (text == null ? 0 : text.hashCode())) * 31;
        String stat = this.status;
        int hash2 = CommonUtils.hashBoolean((hash1 + (stat != null ? stat.hashCode() : 0)) * 31, 31, this.trial);
        int hash3 = CommonUtils.hashInt(this.activeConnections, hash2, 31);
        return Integer.hashCode(this.maxConnections) + hash3;
    }

    @Override
    public final String toString() {
        // Prints as Ok(...) rather than the class name, with the fields in constructor order.
        return "Ok(expiryMs=" + this.expiryMs + ", expiryText=" + this.expiryText + ", status=" + this.status + ", trial=" + this.trial + ", activeConnections=" + this.activeConnections + ", maxConnections=" + this.maxConnections + ")";
    }
}

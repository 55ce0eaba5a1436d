// Stand-in for AgentWebX5's PermissionInterceptor (not served by any registry): asked before the
// page gets what it needs permissions for (downloads); returning true blocks it.
package net.just.agentwebX5;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}

package com.just.agentweb;

/**
 * Stand-in for AgentWeb's PermissionInterceptor: true stops a page's request for permissions.
 */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}

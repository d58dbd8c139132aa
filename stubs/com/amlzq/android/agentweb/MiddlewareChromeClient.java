package com.amlzq.android.agentweb;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * Stand-in for the amlzq AgentWeb helpers' chrome middleware: hands every call on unchanged.
 */
public class MiddlewareChromeClient extends MiddlewareWebChromeBase {
}

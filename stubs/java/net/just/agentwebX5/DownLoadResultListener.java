// Stand-in for AgentWebX5's DownLoadResultListener (not served by any registry): told where a
// download of the page was saved, or why it failed.
package net.just.agentwebX5;

public interface DownLoadResultListener {

    void success(String path);

    void error(String path, String url, String cause, Throwable e);
}

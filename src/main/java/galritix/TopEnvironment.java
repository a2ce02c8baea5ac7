package galritix;

public class TopEnvironment {

    public final static TopEnvironment ONLINE =
            new TopEnvironment("top_online", "http://gw.api.taobao.com/router/rest", "https://oauth.taobao.com/token");
    public final static TopEnvironment PRE =
            new TopEnvironment("top_pre", "http://203.0.113.10/router/rest", "https://oauth.taobao.com/token");
    public final static TopEnvironment DAILY =
            new TopEnvironment("top_daily", "http://api.daily.example/router/rest", "https://oauth.daily.example/token");

    private String name;
    private String apiUrl;
    private String tokenUrl;

    public TopEnvironment(String name, String apiUrl, String tokenUrl) {
        this.name = name;
        this.apiUrl = apiUrl;
        this.tokenUrl = tokenUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getApiUrl() {
        return this.apiUrl;
    }

}

package cn.evbefen.android.nas.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One saved server and its login. serverUrl starts as domain:port; the list screen swaps in the
 * chosen connection line before the copy is stored as the current server.
 */
@Entity(indices = {@Index(value = {"server_url", "port", "username"}, unique = true)})
@Getter
@Setter
@ToString
public class NasServer implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
//     服务器名称
    @ColumnInfo(name = "server_name")
    public String serverName;
//     连接地址 domain:port
    @ColumnInfo(name = "server_url")
    public String serverUrl;
//     带协议的域名或ip, 例如 http://192.168.1.2
    public String domain;
    public String port;
    public String username;
//     Base64 后的密码
    public String password;
//     安全问题答案
    public String answer;
//     服务器入口路径
    @ColumnInfo(name = "server_path")
    public String serverPath;
//     TV 端登录是否需要输入密码 "1"/"0"
    public String login_need_pwd;

    public NasServer() {
    }

    @Ignore
    public NasServer(String serverName, String domain, String port, String username, String password, String answer, String serverPath) {
        this.serverName = serverName;
        this.domain = domain;
        this.port = port;
        this.username = username;
        this.password = password;
        this.answer = answer;
        this.serverPath = serverPath;
        this.serverUrl = domain + ":" + port;
    }
}

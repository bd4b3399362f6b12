/*
 * One process-wide instance holds the list. setServers swaps in the caller's list reference and
 * getServers hands out that same list, so all callers see and can change one shared list.
 */
package app.vpn.core.data;

import com.valtavo.toproadvpn.model.ServerListModel;

import java.util.ArrayList;
import java.util.List;

/** Holds the server list of the signed-in account. */
public class ServerRepository {

    private static final ServerRepository INSTANCE = new ServerRepository();

    /**
     * Empty until setServers replaces it.
     */
    private List<ServerListModel> servers = new ArrayList<>();

    public static ServerRepository getInstance() { return INSTANCE; }

    public List<ServerListModel> getServers() { return servers; }

    public void setServers(List<ServerListModel> servers) { this.servers = servers; }
}

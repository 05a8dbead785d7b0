/*
 * A single static call that passes the user name and the login password to the database, which
 * keeps the hash.
 */
package dalveza.portfolio.server.manager;

import dalveza.portfolio.server.db.DB;

/**
 * Keeps a hash of the password each user last logged in with, so WebDAV logins can be checked
 * without the directory service the user may come from.
 */
public class WebDavPasswordHashManager
{
    public static void savePasswordHash(String userName, String password)
    {
        new DB().saveWebDavPasswordHash(userName, password);
    }
}

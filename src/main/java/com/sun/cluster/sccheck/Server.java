/*
 * Callbacks for protocol and session thread: client locale and auth, busy flag, and process exit.
 */
package com.sun.cluster.sccheck;

public interface Server {

  public void serverExit();

  public void setAuth(String auth);

  public void setBusy(boolean busy);

  public void setLocaleCountry(String lc);

  public void setLocaleLang(String ll);

  public void setLocaleVariant(String lv);

}

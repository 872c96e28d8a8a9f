/*
 * Plain bean that pairs an id with a K11ConfigSez section; K11Utils fills it from YAML, and
 * toString prints both values in quotes, with the section shown through its own toString.
 */
package com.telbetix.kokos.sdk.model.k11;

public class K11Config {

    private String id;
    private K11ConfigSez sez;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public K11ConfigSez getSez() {
        return sez;
    }

    public void setSez(K11ConfigSez sez) {
        this.sez = sez;
    }

    @Override
    public String toString() {
        return "{"
            + " id='" + getId() + "'"
            + ", sez='" + getSez() + "'"
            + "}";
    }

}

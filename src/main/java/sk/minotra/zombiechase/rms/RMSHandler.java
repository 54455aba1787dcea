/*
 * Callback that RMSConnect uses to turn one store's state into bytes and back; one handler can
 * serve several stores, told apart by rmsName.
 */
package sk.minotra.zombiechase.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serialises the state kept in one record store; rmsName says which store.
 */
public interface RMSHandler {

    public void save(DataOutputStream dos, String rmsName) throws IOException;

    public void load(DataInputStream dis, String rmsName) throws IOException;

    // writes the default record and resets the state it stands for
    public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}

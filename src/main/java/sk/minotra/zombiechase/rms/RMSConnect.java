/*
 * Stores the state of an RMSHandler as one record in the RecordStore called name. exist looks for
 * that record without creating the store. create writes the handler's default bytes and save
 * writes its current bytes, both through write. load hands record 1's bytes back to the handler.
 */
package sk.minotra.zombiechase.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * One record store holding a single record that the handler writes and reads. Failures are
 * swallowed: a store that cannot be read leaves the state as it was.
 */
public class RMSConnect {

    private String name;
    private RMSHandler handler;

    public RMSConnect(String name, RMSHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public boolean exist() {
        try {
            // false means a missing store is not created; openRecordStore throws instead, and the
            // catch turns that into false.
            RecordStore rs = RecordStore.openRecordStore(name, false);
            boolean result = rs.getNumRecords() > 0;
            rs.closeRecordStore();
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public void create() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Everything is serialised into memory first, so the store is opened only after the
            // handler has finished writing.
            handler.setDefault(new DataOutputStream(bos), name);
            write(bos.toByteArray());
        } catch (Exception e) {
            System.out.println("RMS create " + name + ": " + e);
        }
    }

    public void load() {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            byte[] data;
            try {
                data = rs.getRecord(1);
            } finally {
                // The store is closed before the handler parses the bytes, and also when getRecord
                // throws.
                rs.closeRecordStore();
            }
            handler.load(new DataInputStream(new ByteArrayInputStream(data)), name);
        } catch (Exception e) {
            System.out.println("RMS load " + name + ": " + e);
        }
    }

    public void save() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            handler.save(new DataOutputStream(bos), name);
            write(bos.toByteArray());
        } catch (Exception e) {
            System.out.println("RMS save " + name + ": " + e);
        }
    }

    // the store keeps one record, id 1: added the first time, overwritten afterwards
    private void write(byte[] data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, true);
        try {
            // On an empty store addRecord creates the first record, which MIDP numbers 1, so load
            // and later setRecord calls find it at id 1.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }
}

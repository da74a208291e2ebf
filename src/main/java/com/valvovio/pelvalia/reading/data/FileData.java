/*
 * Plain holder for one local TXT file entry. Id, name, path, size and time are Strings, the
 * reading position is an int count of characters, and check is a flag; each has a getter and a
 * setter, with no logic.
 */
package com.valvovio.pelvalia.reading.data;

/**
 * A local TXT file and its reading position (characters read).
 */
public class FileData {
    private String file_id;
    private String file_name;
    private String file_path;
    private String file_size;
    private int read_pos;
    private String file_time;
    private boolean check;

    public String getFile_id() { return file_id; }
    public void setFile_id(String file_id) { this.file_id = file_id; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getFile_path() { return file_path; }
    public void setFile_path(String file_path) { this.file_path = file_path; }
    public String getFile_size() { return file_size; }
    public void setFile_size(String file_size) { this.file_size = file_size; }
    /**
     * read_pos starts at 0, the start of the file, until setRead_pos is called.
     */
    public int getRead_pos() { return read_pos; }
    public void setRead_pos(int read_pos) { this.read_pos = read_pos; }
    public String getFile_time() { return file_time; }
    public void setFile_time(String file_time) { this.file_time = file_time; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}

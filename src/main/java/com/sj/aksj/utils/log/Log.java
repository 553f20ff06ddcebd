/*
 * Appends time-prefixed lines to one text file per hour, named log- plus the date and hour, in a
 * folder named after the package inside the app's cache directory. write hands each message to a
 * new thread. The static synchronized writeLog lets only one thread write at a time, so lines
 * never interleave, but lines from different threads may land out of call order.
 */
package com.sj.aksj.utils.log;

import com.sj.aksj.base.Super;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log   {


    private static Log log;
    public static Log get(){
        if(log==null){
            synchronized (Log.class){
                if(log==null)
                    log =new Log();
            }
        }
        return log;
    }

    private Log(){

    }

    public void init(){

    }

    public void write(final String msg){
        new Thread(){
            public void run(){
                writeLog(msg);
            }
        }.start();
    }

    /**
     * Any failure, such as a folder that cannot be made or a full disk, is caught here and the
     * message is dropped.
     */
    private static synchronized void writeLog(String msg){
        try{
            String fileHour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(System.currentTimeMillis()));
            File folder = new File(getRootPath() + Super.getContext().getPackageName());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(getRootPath() + Super.getContext().getPackageName() + "/","log-"+fileHour+".txt");


            String timePrefix = new SimpleDateFormat("HH时 mm:ss    ").format(new Date(System.currentTimeMillis()));


            // Both branches write the prefixed message and a CR LF ending. The plain stream
            // constructor creates the file when it does not exist yet.
            if(file.exists()){
                try (FileOutputStream fos = new FileOutputStream(file,true)) {
                    fos.write((timePrefix+msg).getBytes());
                    fos.write("\r\n".getBytes());
                    fos.flush();
                }
            }else{
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write((timePrefix+msg).getBytes());
                    fos.write("\r\n".getBytes());
                    fos.flush();
                }
            }

        } catch(Exception e ){
            //TODO：日志写入失败
        }
    }



    private static String getRootPath() {
        return Super.getContext().getCacheDir() + "/";
    }

}

package widgets;

import Utility.ExceptionHandler;
import Utility.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Abstraction of the idea of a java application. Can be used in a variety of application types but is
 * meant to apply to simple cross platform applications. When using it in an application it should
 * define the name of your app and the name of the log file it will create in the runtime directory.
 * Standard output and standard error are redirected to that log file as well.
 */
public abstract class AbstractApp
{
    /// string name of the current class. Uses reflection so it can be used in a base class and passed on
    /// to the name of the derived class
    protected final String mClassName = getClass().getName(); 
    
	/// Application name
    protected String mAppName="";
    
	/// used for logging
	protected final Logger mLogger = Logger.getLogger(mClassName);
	
	/// OS name
	protected final String mOs = System.getProperty("os.name");

	/// os dependent file separator
	protected final String mFileSeparator = System.getProperty("file.separator");
	
	/** * The path to software runtime directory */
	protected String runtimePath = System.getProperty("user.dir");
	
	/// uncaught exception handler.
	ExceptionHandler mUncaughtExceptionHandler = new ExceptionHandler();
	
	/**
	 * Opens the log file at runtimePath plus fileName and points standard output and error at it.
	 * Any failure is only logged, so the object is still built and streams that were not yet
	 * replaced stay on the console.
	 */
	public AbstractApp(String fileName, String appName) {
		mAppName = appName;
		// Register the exception handler with the system
		ExceptionHandler.registerExceptionHandler();

		try{
			// The true flag makes the handler append to an existing file rather than start it
			// afresh.
			FileHandler fh =  new FileHandler(runtimePath+Util.FILE_SEPARATOR+fileName, true);
			mLogger.addHandler(fh);
			fh.setFormatter(new SimpleFormatter()); 
			// Redirect console output to the log file
			PrintStream logStream = new PrintStream(new FileOutputStream(runtimePath+Util.FILE_SEPARATOR+fileName, true));
			System.setOut(logStream);
			System.setErr(logStream);
		}catch(Exception e){
			// The exception fills the {0} placeholder of the message.
			mLogger.logp(Level.SEVERE, mClassName, "Constructor", "Caught exception e={0}", e);
		}
	}
}

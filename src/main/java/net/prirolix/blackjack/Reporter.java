package net.prirolix.blackjack;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import net.prirolix.Constants;

/**
 * Saves the stack trace of an uncaught exception to a file, then hands the exception on to the
 * handler that was there before. The next start mails the saved report and deletes it.
 */
public class Reporter implements Thread.UncaughtExceptionHandler {
	private static final String REPORT_FILE = "error_report.txt";
	private final File _report;
	private final Thread.UncaughtExceptionHandler _previous;

	private Reporter(File report, Thread.UncaughtExceptionHandler previous) {
		_report = report;
		_previous = previous;
	}

	public static void setErrorReporting(Context context) {
		File report = new File(context.getFilesDir(), REPORT_FILE);
		if(report.exists())
		{
			try {
				String trace = new String(Files.readAllBytes(report.toPath()));
				UtilFunctions.sendEmail(context, Constants.email, Constants.subject_normal, trace);
			} catch (IOException e) {
				e.printStackTrace();
			}
			report.delete();
		}
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if(!(current instanceof Reporter))
		{
			Thread.setDefaultUncaughtExceptionHandler(new Reporter(report, current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(_report));
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(_previous != null)
		{
			_previous.uncaughtException(thread, ex);
		}
	}
}

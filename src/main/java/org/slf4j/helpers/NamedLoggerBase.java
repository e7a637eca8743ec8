/*
 * Abstract base for named loggers. It stores the name, returns it from getName and, after
 * deserialization, swaps itself for the logger that LoggerRegistry returns for that name. Every
 * level check and logging call is left abstract. These cover trace, debug, info, warn and error
 * with plain message, one or two arguments, varargs, Throwable and Marker forms, so subclasses
 * supply all output behavior. The no-argument constructor leaves name null until something assigns
 * it.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;

import unnamed.BasicLogger;
import unnamed.LoggerRegistry;

abstract class NamedLoggerBase implements BasicLogger, Serializable {
	/**
	 * A fixed value keeps serialized forms readable across rebuilds. Changing it makes earlier
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = 7535258609338176893L;
	/**
	 * Public and non-final, so any code can set it. getName and readResolve read it, and a null
	 * name is passed to the registry as is.
	 */
	public String name;

	/**
	 * Sets nothing, so name must be assigned before the logger is used or serialized.
	 */
	public NamedLoggerBase() {
	}

	/**
	 * Return the name of this <code>Logger</code> instance.
	 * 
	 * @return name of this logger instance
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Replaces a deserialized instance with the logger looked up by its name.
	 */
	public Object readResolve() throws ObjectStreamException {
		// Runs after the default deserialization has restored name. The stream therefore yields
		// the registry's logger for that name instead of the freshly built copy.
		return LoggerRegistry.getLogger(getName());
	}

	/**
	 * Marker-aware level checks. Implementations decide whether the marker changes the answer
	 * given by the marker-free forms further down.
	 */
	public abstract boolean isTraceEnabled(Marker marker);

	public abstract boolean isDebugEnabled(Marker marker);

	public abstract boolean isInfoEnabled(Marker marker);

	public abstract boolean isWarnEnabled(Marker marker);

	public abstract boolean isErrorEnabled(Marker marker);

	@Override
	public abstract void trace(String msg);

	public abstract void debug(String msg);

	public abstract void info(String msg);

	public abstract void warn(String msg);

	@Override
	public abstract void error(String msg);

	@Override
	public abstract void trace(String format, Object arg);

	public abstract void debug(String format, Object arg);

	public abstract void info(String format, Object arg);

	public abstract void warn(String format, Object arg);

	public abstract void error(String format, Object arg);

	@Override
	public abstract void trace(String format, Object arg1, Object arg2);

	public abstract void debug(String format, Object arg1, Object arg2);

	public abstract void info(String format, Object arg1, Object arg2);

	public abstract void warn(String format, Object arg1, Object arg2);

	public abstract void error(String format, Object arg1, Object arg2);

	/**
	 * Varargs forms accept any number of format arguments, covering calls the one- and
	 * two-argument forms cannot.
	 */
	public abstract void trace(String format, Object... arguments);

	public abstract void debug(String format, Object... arguments);

	public abstract void info(String format, Object... arguments);

	public abstract void warn(String format, Object... arguments);

	public abstract void error(String format, Object... arguments);

	@Override
	public abstract void trace(final String msg, final Throwable t);

	public abstract void debug(String msg, Throwable t);

	public abstract void info(String msg, Throwable t);

	public abstract void warn(String msg, Throwable t);

	@Override
	public abstract void error(String msg, Throwable t);

	/**
	 * Marker variants of the varargs calls. The remaining Marker overloads are grouped by level
	 * further down.
	 */
	public abstract void trace(Marker marker, String format, Object... arguments);

	public abstract void debug(Marker marker, String format, Object... arguments);

	public abstract void info(Marker marker, String format, Object... arguments);

	public abstract void warn(Marker marker, String format, Object... arguments);

	public abstract void error(Marker marker, String format, Object... arguments);

	@Override
	public abstract boolean isTraceEnabled();

	public abstract boolean isDebugEnabled();

	public abstract boolean isInfoEnabled();

	public abstract boolean isWarnEnabled();

	public abstract boolean isErrorEnabled();

	public abstract void trace(Marker marker, String msg);

	public abstract void trace(Marker marker, String format, Object arg);

	public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

	public abstract void trace(Marker marker, String msg, Throwable t);

	public abstract void debug(Marker marker, String msg);

	public abstract void debug(Marker marker, String format, Object arg);

	public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

	public abstract void debug(Marker marker, String msg, Throwable t);

	public abstract void info(Marker marker, String msg);

	public abstract void info(Marker marker, String format, Object arg);

	public abstract void info(Marker marker, String format, Object arg1, Object arg2);

	public abstract void info(Marker marker, String msg, Throwable t);

	public abstract void warn(Marker marker, String msg);

	public abstract void warn(Marker marker, String format, Object arg);

	public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

	public abstract void warn(Marker marker, String msg, Throwable t);

	public abstract void error(Marker marker, String msg);

	public abstract void error(Marker marker, String format, Object arg);

	public abstract void error(Marker marker, String format, Object arg1, Object arg2);

	public abstract void error(Marker marker, String msg, Throwable t);

}

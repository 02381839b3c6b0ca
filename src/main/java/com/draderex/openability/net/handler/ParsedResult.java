package com.draderex.openability.net.handler;

import com.draderex.openability.net.model.HeaderHolder;

/**
 * Parsed result with code, label, sequence and priority, each int starting at 1.
 */
public final class ParsedResult extends HeaderHolder{

	private int code = 1;
	private String label;
	private int sequence = 1; 
	private int priority = 1; 
	
	public final void setCode(final int code){
		this.code=code;
	}
	
	public final void setSequence(final int sequence){
		this.sequence=sequence;
	}

	public final void setLabel(final String label){
		this.label=label;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}
	
}

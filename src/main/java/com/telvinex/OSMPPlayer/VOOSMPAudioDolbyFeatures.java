/*
 * Holds Dolby audio settings as one mutable object. Three nested enums give each option its
 * integer code. The public fields start with defaults (headphone endpoint, postprocessing on,
 * single input, program disabled, JOC off) and can be read and written directly or through plain
 * accessors. The accessors store values without any range or null check.
 */
package com.telvinex.OSMPPlayer;

public class VOOSMPAudioDolbyFeatures {
	/**
	 * Codes start at 1, so no endpoint uses code 0.
	 */
	public enum VOOSMPDolbyEndPoint
	{
	    STEREO_SPEAKER(1),
	    STEREO_HEADPHONE(2);

	    private int value;
	    /**
	     * Cached once because `values()` returns a new array on each call.
	     */
	    private final static VOOSMPDolbyEndPoint[] values = values();

	    VOOSMPDolbyEndPoint(int value) { this.value = value; }

	    public final int getValue() { return this.value; }
	}

	/**
	 * Codes 1 to 3 pick a program; 0 turns program selection off.
	 */
	public enum VOOSMPDolbyProgram
	{
	    PROGRAM_1(1),
	    PROGRAM_2(2),
	    PROGRAM_3(3),
	    PROGRAM_DISABLE(0);
	    
	    private int value;
	    private final static VOOSMPDolbyProgram[] values = values();

	    VOOSMPDolbyProgram(int value) { this.value = value; }

	    public final int getValue() { return this.value; }
	    
	    /**
	     * Scans the cached array for a matching code and falls back to `PROGRAM_DISABLE` when none
	     * matches, so both 0 and an unknown code such as 7 give `PROGRAM_DISABLE` instead of an
	     * exception.
	     */
	    public static VOOSMPDolbyProgram valueOf (int value)
		{
			for (int i = 0; i < values.length; i++)
				if (values[i].getValue() == value)
					return values[i];
			
			return PROGRAM_DISABLE;
		}            	 
	}
	
	/**
	 * Codes follow the ordinals, 0 for single and 1 for dual.
	 */
	public enum VOOSMPDolbyInputMode
	{
		SINGLE(0),
		DUAL(1);
		
		private int value;

		VOOSMPDolbyInputMode(int value) { this.value = value; }

	    public final int getValue() { return this.value; }
	}
	
	/**
	 * The defaults here are what a fresh instance carries until a setter or direct field write
	 * changes them.
	 */
	public VOOSMPDolbyEndPoint      endPoint                 = VOOSMPDolbyEndPoint.STEREO_HEADPHONE;
	public boolean                  postprocessing           = true;
	/**
	 * Any int is kept as given; neither this field nor its setter limits the level.
	 */
	public int                      dialogueEnhancementLevel = 0;
	public boolean                  dualDecodingAndMixing    = false;
	/**
	 * Stored unchecked, including negative values.
	 */
	public int                      mixingBalance            = 0;
	public VOOSMPDolbyInputMode     inputMode                = VOOSMPDolbyInputMode.SINGLE;
	public VOOSMPDolbyProgram       program                  = VOOSMPDolbyProgram.PROGRAM_DISABLE;
	public boolean                  enableJOC                = false;
	
	public VOOSMPDolbyEndPoint getEndPoint() {
		return endPoint;
	}
	public void setEndPoint(VOOSMPDolbyEndPoint endPoint) {
		this.endPoint = endPoint;
	}
	public boolean isPostprocesing() {
		return postprocessing;
	}
	public void setPostprocessing(boolean postprocesing) {
		this.postprocessing = postprocesing;
	}
	public int getDialogueEnhancementLevel() {
		return dialogueEnhancementLevel;
	}
	/**
	 * Accepts any value without checking it against a range.
	 */
	public void setDialogueEnhancementLevel(int dialogueEnhancementLevel) {
		this.dialogueEnhancementLevel = dialogueEnhancementLevel;
	}
	public boolean isDualDecodingAndMixing() {
		return dualDecodingAndMixing;
	}
	public void setDualDecodingAndMixing(boolean dualDecodingAndMixing) {
		this.dualDecodingAndMixing = dualDecodingAndMixing;
	}
	public int getMixingBalance() {
		return mixingBalance;
	}
	public void setMixingBalance(int mixingBalance) {
		this.mixingBalance = mixingBalance;
	}
	public VOOSMPDolbyInputMode getInputMode() {
		return inputMode;
	}
	public void setInputMode(VOOSMPDolbyInputMode inputMode) {
		this.inputMode = inputMode;
	}
	public VOOSMPDolbyProgram getProgram() {
		return program;
	}
	/**
	 * Accepts null, which later getters then return.
	 */
	public void setProgram(VOOSMPDolbyProgram program) {
		this.program = program;
	}
	public boolean getEnableJOC() {
		return enableJOC;
	}
	public void setEnableJOC(boolean enableJOC) {
		this.enableJOC = enableJOC;
	}
	
	
}

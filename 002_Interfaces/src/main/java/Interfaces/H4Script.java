/*
 * Models a tree of script commands that all share one little-endian byte layout: every script
 * starts with a short command length and the command bytes, and subclasses append their own fields
 * after the bytes their parent writes. Reading mirrors writing level by level, because a buffer
 * constructor lets the parent constructor consume the parent's fields before reading its own, so
 * read and write order must stay in step at every level. Scripts that hold other scripts keep them
 * in H4ScriptContainer lists, hand nested reading to H4Util, and serialize nested entries by
 * calling each contained script's getBytes. Copies are made by serializing with getBytes and
 * reparsing the result, and copyFrom runs the same parse chain on an existing object.
 */
package Interfaces;

import Utility.H4Util;
import Utility.H4Util.H4Artifact;
import Utility.H4Util.H4CombatSlotParser;
import Utility.H4Util.H4ScriptContainer;
import Utility.Util;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Base script that holds only the command name as raw bytes plus its length; the serialized form
 * is a 2-byte length then those bytes, so "no_op" becomes 7 bytes: 05 00 followed by the five
 * characters.
 */
public class H4Script implements Serializable
{
	// Script is a callable unit of code (ala a function in C code).  It has no arguments/parameters
	// and a unique name that is listed in command list
	///////////////////////////////////////////
	protected short mCommandLen = 0;
	/**
	 * mCommandLen must equal mCommand.length: getBytes allocates from the length but writes the
	 * whole array, so a longer array overflows the buffer and a shorter one leaves trailing zero
	 * bytes.
	 */
	protected byte[]  mCommand = null;

	/**
	 * Child list shared by several subclasses under different meanings: sequence members, display
	 * sub-actions, and the condition scripts of conditional and logical scripts; the base class
	 * only clears it when parsing.
	 */
	protected final List<H4ScriptContainer> mScripts = new ArrayList<>();
	
	/////////////////////////////////////////
	public H4Script()
	{
		// String.getBytes() with no charset uses the platform default, and the length is taken
		// from the resulting array so the two agree.
		mCommand = "no_op".getBytes();
		mCommandLen = (short)mCommand.length;
	}

	public H4Script( ByteBuffer script )
	{
		// Reads from the buffer's current position in the buffer's own byte order, which the
		// caller must set; createCopy sets little-endian to match getBytes.
		parseScript(	 script );
	}

	public H4Script( short commandLen, byte[] command )
	{
		// Stores the length and bytes as given, for callers that have already read the command
		// header; the pair is not checked against each other.
		mCommandLen = commandLen;
		mCommand = command;
	}

	private void parseScript( ByteBuffer script )
	{
		// Clearing first means a reparse through copyFrom replaces earlier children instead of
		// appending; subclasses that fill mScripts do so after this has run.
		mScripts.clear();

		// A buffer with fewer than 2 bytes left throws BufferUnderflowException, and a negative
		// length makes the array allocation below throw NegativeArraySizeException.
		mCommandLen = script.getShort();

		// Allocated from the length just read, so after parsing the array size and mCommandLen
		// agree.
		mCommand = new byte[mCommandLen];
		// Fills the array and advances the buffer past the command, leaving it at the first byte
		// of any subclass fields.
		script.get( mCommand );
	}
	/////////////////////////////////////////
	public void setCommand( String command )
	{
		// Recomputes the length from the new array so the length invariant holds; a null argument
		// throws NullPointerException.
		mCommand = command.getBytes();
		mCommandLen = (short)mCommand.length;
	}

	public String getCommand(  )
	{
		// Decodes with the platform default charset, matching how the constructors and setCommand
		// encode.
		return new String( mCommand );
	}

	public H4Script createCopy()
	{
		// Copies by round trip: serialize, wrap in a little-endian buffer to match getBytes, and
		// reparse, so the copy's fields come from fresh bytes rather than references to this
		// object's fields; each subclass overrides this to reparse into its own type.
		ByteBuffer bb = ByteBuffer.wrap( getBytes() );
		bb.order( ByteOrder.LITTLE_ENDIAN );

		return new H4Script( bb );
	}

	public void copyFrom( ByteBuffer script )
	{
		// Reparses this object in place; subclass overrides call this first and then read their
		// own fields, mirroring the constructor order.
		parseScript( script );
	}

	public byte[] getBytes( )
	{
		// 2 bytes for the length short plus the command bytes, so "seq" gives a 5-byte array.
		ByteBuffer bb = ByteBuffer.allocate( 2 + mCommandLen );
		bb.order( ByteOrder.LITTLE_ENDIAN );

		// Written little-endian, so a length of 5 appears as 05 00.
		bb.putShort( mCommandLen );
		bb.put( mCommand );

		// The buffer was allocated at the exact size, so the backing array holds just the written
		// bytes.
		return bb.array();
	}

	@Override
	public String toString()
	{
		// Shows the command in double quotes, for example "no_op" with the quotes included.
		return "\"" + new String( mCommand ) + "\"";
	}

	/////////////////////////////////////////
	public static class H4Sequence extends H4Script
	{
		// A sequence doesn't actually run anything, other than its component scripts (no_op)
		//////////////////////////////////////////

		public H4Sequence()
		{
			// Starts with no children; the byte form always carries a child count right after the
			// command header, even when it is zero.
			super( H4Util.COMMAND_SEQUENCE_LEN, "seq".getBytes() );
		}

		public H4Sequence( ByteBuffer sequence )
		{
			// The parent constructor consumes the command header, leaving the buffer at the child
			// count that parseSequence reads.
			super(sequence);
			parseSequence(sequence);
		}

		public H4Sequence( short commandLen, byte[] command, ByteBuffer sequence  )
		{
			// For callers that already read the header; the buffer must then be positioned at the
			// child count.
			super( commandLen, command );

			parseSequence( sequence );
		}

		private void parseSequence( ByteBuffer sequence )
		{
			// After the header comes a signed short child count and then the children; the count
			// and the shared list are handed to H4Util.parseScripts.
			short numScripts = sequence.getShort();
			H4Util.parseScripts( sequence, mScripts, numScripts );
		}

		public int getNumCommands() { return mScripts.size(); }
		/**
		 * Returns the live list, so edits made through it are what getBytes later serializes.
		 */
		public List<H4ScriptContainer> getSequenceScripts() { return mScripts; }

		@Override
		public H4Sequence createCopy()
		{
			// Reparsed as H4Sequence so the copy also reads back the child count and children, not
			// only the header.
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4Sequence( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			// The base parse clears mScripts before the children are read again, so repeated
			// copyFrom calls do not pile up children.
			super.copyFrom( script );

			parseSequence( script );
		}

		@Override
		public byte[] getBytes()
		{
			// Layout is base header, 2-byte child count, then each child's own bytes in list
			// order; child sizes are measured first so the buffer can be allocated once.
			byte[] scriptBytes = super.getBytes();
			int size = 2 + scriptBytes.length;

			List<byte[]> bytes = new ArrayList<>();
			for ( int i=0;i<mScripts.size();i++ )
			{
				// Each child serializes through its own getBytes override, so nested sequences
				// recurse through this method.
				byte[] b = mScripts.get( i ).getScript().getBytes();

				size += b.length;
				bytes.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( scriptBytes );
			// Taken from the list size, so the count always matches the number of child blocks
			// written after it, but it is narrowed to a short.
			bb.putShort( (short)mScripts.size() );

			for ( int i=0;i<bytes.size();i++ )
			{
				bb.put( bytes.get( i ) );
			}

			return bb.array();
		}

		@Override
		public String toString()
		{
			return "Sequence (" + mScripts.size() + " scripts)";
		}

	}

	/////////////////////////////////////////
	public static class H4Literal extends H4Script
	{
		/**
		 * 32-bit value written as 4 bytes after the command header.
		 */
		private int mLiteral = 0;

		///////////////////////////////
		public H4Literal()
		{
			super( H4Util.COMMAND_LITERAL_LEN, "lit".getBytes() );
		}

		public H4Literal( ByteBuffer literal)
		{
			super( literal);
			// Reads the 4-byte int that follows the header, in the buffer's byte order.
			parseLiteral(literal);
		}

		public H4Literal( short commandLen, byte[] command, ByteBuffer literal)
		{
			super( commandLen, command );
			parseLiteral(literal);
		}

		private void parseLiteral(ByteBuffer literal)
		{
			mLiteral = literal.getInt();
		}

		public void setLiteral( int literal ) { mLiteral = literal; }
		public int getLiteral( ) { return mLiteral; }

		@Override
		public H4Literal createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4Literal( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseLiteral( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] super_bytes = super.getBytes();

			// Header plus 4 bytes, so the command "lit" gives 2 + 3 + 4 = 9 bytes.
			int size = 4 + super_bytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( super_bytes );
			bb.putInt( mLiteral );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Displays only the number, with no command name.
			return "" + mLiteral;
		}
	}

	/////////////////////////////////////////
	public static class H4TargetScript extends H4Script
	{
		// Target script is a script that needs a player to run on (ie: build)
		////////////////////////////////////////////////////////////////
		protected byte mTarget = 0;

		public H4TargetScript( ByteBuffer script )
		{
			// The target is a single byte directly after the command header.
			super(script);
			parsePlayerScript( script );
		}
		
		public H4TargetScript( short commandLength, byte[] command )
		{
			// Leaves the target at 0 until setTarget is called.
			super( commandLength, command );
		}

		public H4TargetScript( short commandLength, byte[] command, ByteBuffer script )
		{
			super( commandLength, command );
			parsePlayerScript( script );
		}

		private void parsePlayerScript( ByteBuffer script )
		{
			mTarget = script.get();
		}

		public void setTarget( String target )
		{
			// Converts a target name to the stored byte through H4Util; getTarget maps the byte
			// back the other way.
			mTarget = H4Util.getTargetPlayerCode( target );
		}

		public String getTarget()
		{
			return H4Util.getTargetPlayerFromCode( mTarget );
		}

		public byte getTargetCode() { return mTarget; }

		@Override
		public H4TargetScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4TargetScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parsePlayerScript( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] super_bytes = super.getBytes();

			// One more byte than the base form, for the target.
			int size = super_bytes.length + 1;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( super_bytes );
			bb.put( mTarget );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			// Appends the raw target byte value, not the name getTarget would give.
			description += " for " + mTarget;

			return description;
		}

	}

	/////////////////////////////////////////
	public static class H4TargetPlayerScript extends H4TargetScript
	{
		// Target script is a script that needs a player to run on (ie: build)
		////////////////////////////////////////////////////////////////
		public H4TargetPlayerScript( ByteBuffer script )
		{
			// Adds no fields, so its byte layout is exactly H4TargetScript's; it differs in how
			// toString reports the target.
			super(script);
		}
		
		public H4TargetPlayerScript( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4TargetPlayerScript( short commandLength, byte[] command, ByteBuffer script )
		{
			super( commandLength, command, script );
		}

		@Override
		public void setTarget( String target )
		{
			mTarget = H4Util.getTargetPlayerCode( target );
		}

		@Override
		public String getTarget()
		{
			return H4Util.getTargetPlayerFromCode( mTarget );
		}

		@Override
		public H4TargetScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			// Reparsed as this subclass so the copy keeps this class's toString wording.
			return new H4TargetPlayerScript( bb );
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			// Reports the target by its H4Util name instead of the raw byte the parent prints.
			description += " of " + H4Util.getTargetPlayerFromCode( mTarget );

			return description;
		}
	}
	/////////////////////////////////////////
	public static class H4TargetColorScript extends H4TargetScript
	{
		// Target color script is a script that needs a player color to run on
		////////////////////////////////////////////////////////////////
		public H4TargetColorScript()
		{
			// Default command with target byte 0.
			super( H4Util.COMMAND_CHANGE_OWNER_LEN, "change_owner".getBytes() );
		}

		public H4TargetColorScript( ByteBuffer script )
		{
			super(script);
		}

		public H4TargetColorScript( short commandLength, byte[] command, ByteBuffer script )
		{
			super( commandLength, command, script );
		}

		@Override
		public void setTarget( String target )
		{
			// Goes through H4Util's player-name lookups rather than the target-player lookups the
			// parent uses, so setTarget and getTarget here accept and return a different naming of
			// the same byte.
			mTarget = H4Util.getPlayerCodeFromName( target );
		}

		@Override
		public String getTarget()
		{
			return H4Util.getPlayerNameFromCode( mTarget );
		}

		@Override
		public H4TargetScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4TargetColorScript( bb );
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			// Produces text of the form "<script name> to <player name>".
			description += " to " + H4Util.getPlayerNameFromCode( mTarget );

			return description;
		}
	}
	/////////////////////////////////////////
	public static class H4TargetBuildingScript extends H4TargetScript
	{
		// Target building script is a script that needs a building to run on
		///////////////////////////////////////////////////////////////////////
		public H4TargetBuildingScript( ByteBuffer target )
		{
			// Adds no fields; the byte form is the command header plus the one target byte.
			super( target );
		}

		public H4TargetBuildingScript()
		{
			super( H4Util.COMMAND_BUILD_LEN, "build".getBytes() );
		}

		public H4TargetBuildingScript( short commandLength, byte[] command, ByteBuffer target )
		{
			super( commandLength, command, target );
		}

		@Override
		public H4TargetScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4TargetBuildingScript( bb );
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			// Prints the raw target byte after the script name, separated by a space.
			description += " " + this.mTarget;

			return description;
		}
	}

	/////////////////////////////////////////
	public static class H4MasteryScript extends H4TargetScript
	{
		// Mastery script is a script that needs a player and skill type to run on (ie give_mastery and has_mastery)
		///////////////////////////////////////////////////////////////////////
		byte mSkill = 0;

		public H4MasteryScript( ByteBuffer buffer )
		{
			// Order is header, target byte, then skill byte; the parent reads the first two before
			// parseMastery runs.
			super(buffer);
			parseMastery(buffer);
		}

		public H4MasteryScript( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4MasteryScript( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseMastery(buffer);
		}

		private void parseMastery(ByteBuffer buffer)
		{
			mSkill = buffer.get();
		}

		public void setSkill( byte skill ) { mSkill = skill; }
		public byte getSkill() { return mSkill; }

		@Override
		public H4MasteryScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4MasteryScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseMastery( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// One byte more than H4TargetScript's form, for the skill.
			int size = b.length + 1;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.put( mSkill );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Extends the parent's "name for target" text with the skill code and a newline.
			String description = super.toString();
			description += "Skill code=" + mSkill + Util.NEWLINE;

			return description;
		}
	}

	/////////////////////////////////////////
	public static class H4NumberOfCreaturesScript extends H4TargetScript
	{
		// Number creature script is a script that needs a player and creature type to run on
		///////////////////////////////////////////////////////////////////////
		short mCreatureCode = 0;

		public H4NumberOfCreaturesScript( )
		{
			// Default command with target and creature code both 0.
			super( H4Util.COMMAND_NUMBER_CREATURES_LEN, "creatures".getBytes() );
		}

		public H4NumberOfCreaturesScript( ByteBuffer buffer )
		{
			super(buffer);
			parseCreatureScript(buffer);
		}

		public H4NumberOfCreaturesScript( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseCreatureScript( buffer );
		}

		private void parseCreatureScript( ByteBuffer buffer )
		{
			// The creature code is a 2-byte short after the target byte.
			mCreatureCode = buffer.getShort();
		}

		public void setCreatureCode( short code ) { mCreatureCode = code; }
		public short getCreatureCode() { return mCreatureCode; }

		@Override
		public H4NumberOfCreaturesScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4NumberOfCreaturesScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseCreatureScript( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// Adds 2 bytes, so a 9-byte command gives 2 + 9 + 1 + 2 = 14 bytes.
			int size = b.length + 2;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.putShort( mCreatureCode );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = super.toString();
			// Appends the creature name from H4Util and a newline to the parent's text.
			description += "Creature=" + H4Util.getCreatureNameFromCode( mCreatureCode ) + Util.NEWLINE;

			return description;
		}
	}
	/////////////////////////////////////////
	public static class H4GiveSkill extends H4TargetScript
	{
		/**
		 * Skill and mastery are one byte each, following the target byte, skill first.
		 */
		protected byte mSkill = 0;
		protected byte mMastery = 0;

		public H4GiveSkill()
		{
			super( H4Util.COMMAND_GIVE_SKILL_LEN, "give_skill".getBytes() );
		}

		public H4GiveSkill( ByteBuffer skill )
		{
			super(skill);
			parseGiveSkill(skill);
		}

		public H4GiveSkill( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4GiveSkill( short commandLength, byte[] command, ByteBuffer skill )
		{
			super( commandLength, command, skill );
			parseGiveSkill( skill );
		}

		private void parseGiveSkill( ByteBuffer skill )
		{
			// Skill is read before mastery; getBytes writes them in the same order.
			mSkill = skill.get();
			mMastery = skill.get();
		}

		public void setSkill( byte skill ) { mSkill = skill; }
		/**
		 * The String setters convert names to codes through H4Util, and the name getters map the
		 * codes back.
		 */
		public void setSkill( String skillName ) { mSkill =  H4Util.getSkillCodeFromName( skillName ); };
		public byte getSkill() { return mSkill; }
		public String getSkillName() { return H4Util.getSkillName( mSkill ); }

		public void setMastery( byte mastery ) { mMastery = mastery; }
		public void setMastery( String mastery ) { mMastery = H4Util.getMasteryCodeFromName( mastery ); }
		public byte getMastery() { return mMastery; }
		public String getMasteryName() { return H4Util.getSkillMastery( mMastery ); }

		@Override
		public H4GiveSkill createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4GiveSkill( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseGiveSkill( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// Two bytes added: skill then mastery.
			int size = b.length + 2;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.put( mSkill );
			bb.put( mMastery );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Produces "Give <mastery> <skill> to <n>", where n is the raw target byte.
			String d = "Give " + H4Util.getSkillMastery( mMastery ) + " " +
							   H4Util.getSkillName( mSkill ) + " to " +
							   mTarget;

			return d;
		}
	}
	/////////////////////////////////////////
	public static class H4CanGiveSkill extends H4GiveSkill
	{
		/////////////////////////////
		public H4CanGiveSkill()
		{
			// Same fields and byte layout as H4GiveSkill; only the default command and the
			// toString wording differ.
			super( H4Util.COMMAND_CAN_GIVE_SKILL_LEN, "give_skill?".getBytes() );
		}

		public H4CanGiveSkill( ByteBuffer skill )
		{
			super(skill);
		}

		public H4CanGiveSkill( short commandLength, byte[] command, ByteBuffer skill )
		{
			super( commandLength, command, skill );
		}

		@Override
		public H4CanGiveSkill createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			// Reparsed as this class so the copy keeps the "Can give" wording.
			return new H4CanGiveSkill( bb );
		}

		@Override
		public String toString()
		{
			String d = "Can give " + H4Util.getSkillMastery( mMastery ) + " " +
					    H4Util.getSkillName( mSkill ) + " to " +
						mTarget;

			return d;
		}
	}
	/////////////////////////////////////////
	public static class H4GiveSpell extends H4TargetScript
	{
		/**
		 * Spell code as a 2-byte short after the target byte; a script built without a buffer
		 * keeps this initial value until setSpell.
		 */
		short mSpell = 2;

		public H4GiveSpell()
		{
			super( H4Util.COMMAND_GIVE_SPELL_LEN, "give_spell".getBytes() );
		}

		public H4GiveSpell( ByteBuffer spell )
		{
			super(spell);
			parseGiveSpell(spell);
		}

		public H4GiveSpell( short commandLength, byte[] command, ByteBuffer spell )
		{
			super( commandLength, command, spell );
			parseGiveSpell( spell );
		}

		private void parseGiveSpell( ByteBuffer spell )
		{
			// Read as a signed short.
			mSpell = spell.getShort();
		}

		public void setSpell( short spell ) { mSpell = spell; }
		public short getSpell() { return mSpell; }

		@Override
		public H4GiveSpell createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4GiveSpell( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseGiveSpell( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// Two bytes added for the spell short.
			int size = b.length + 2;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.putShort( mSpell );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Prints the numeric spell code and the raw target byte.
			String d = "Give " + mSpell + " spell to " +
					mTarget;

			return d;
		}

	}

	/////////////////////////////////////////
	public static class H4GiveCreatureScript extends H4TargetScript
	{
		// Number creature script is a script that needs a target player/color and creature type to run on
		///////////////////////////////////////////////////////////////////////
		short mCreatureCode = 0;
		/**
		 * Creature code then amount, each a 2-byte short, follow the target byte.
		 */
		short mAmount       = 0;
		
		public H4GiveCreatureScript( ByteBuffer buffer )
		{
			super(buffer);
			parseGiveCreature(buffer);
		}

		public H4GiveCreatureScript( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4GiveCreatureScript( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseGiveCreature( buffer );
		}

		private void parseGiveCreature( ByteBuffer buffer )
		{
			// The code is read before the amount, matching getBytes.
			mCreatureCode = buffer.getShort();
			mAmount       = buffer.getShort();
		}

		public void setCreatureCode( short code ) { mCreatureCode = code; }
		public short getCreatureCode() { return mCreatureCode; }

		public void setAmount( short amount ) { mAmount = amount; }
		public short getAmount() { return mAmount; }

		@Override
		public H4GiveCreatureScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4GiveCreatureScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseGiveCreature( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// Four bytes added for the two shorts.
			int size = b.length + 4;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.putShort( mCreatureCode );
			bb.putShort( mAmount );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// The wording depends on whether the command text contains "take": amount 5 with such
			// a command prints "Take 5 <creature> from <n>", otherwise "Give 5 <creature> to <n>",
			// n being the raw target byte.
			boolean take = this.getCommand().contains( "take" );

			String d = (take ? "Take " : "Give ") + mAmount + " " + H4Util.getCreatureNameFromCode( mCreatureCode ) +
					  (take ? " from " : " to ") + mTarget;

			return d;
		}
	}

	/////////////////////////////////////////
	public static class H4ArtifactScript extends H4TargetScript
	{
		// Artifact  script is a script that actively changes artifact slots ie: give_artifacts and take_artifacts
		///////////////////////////////////////////////////////////////////////
		private short mNumArtifacts = 0;
		/**
		 * The count and the list are kept separately: getBytes writes mNumArtifacts and toString
		 * loops up to it, so changes go through addArtifact or addArtifacts, which update both.
		 */
		private final List<H4Artifact> mArtifactList = new ArrayList<>();

		public H4ArtifactScript( ByteBuffer buffer )
		{
			// After the target byte come a short artifact count and that many artifact records,
			// each built by H4Artifact from the current buffer position.
			super(buffer);
			parseArtifactScript(buffer);
		}

		public H4ArtifactScript( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4ArtifactScript( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseArtifactScript( buffer );
		}

		private void parseArtifactScript( ByteBuffer buffer )
		{
			// Cleared so a copyFrom replaces artifacts rather than appending to them.
			mArtifactList.clear();

			mNumArtifacts = buffer.getShort();
			// A count read as zero or negative makes this loop run zero times.
			for ( int i=0;i<mNumArtifacts;i++ )
			{
				mArtifactList.add( new H4Artifact( buffer ) );
			}
		}

		/**
		 * Returns the live list; adding through it leaves mNumArtifacts unchanged.
		 */
		public List<H4Artifact> getArtifacts() { return mArtifactList; }
		public void addArtifact( H4Artifact artifact )
		{
			mArtifactList.add(artifact);
			mNumArtifacts++;
		}

		public void addArtifacts( Collection<H4Artifact> collection )
		{
			mArtifactList.addAll( collection );
			// The compound assignment narrows to short, so a total above 32767 wraps to a negative
			// count.
			mNumArtifacts += collection.size();
		}

		@Override
		public H4ArtifactScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4ArtifactScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseArtifactScript( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] artifactBytes = super.getBytes();

			List<byte[]> bytes = new ArrayList<>( mArtifactList.size() );

			// Header, target byte, 2-byte count, then each artifact's serialized bytes.
			int size = 2 + artifactBytes.length;

			for ( int i=0;i<mArtifactList.size();i++ )
			{
				byte[] b = mArtifactList.get( i ).getBytes();
				size += b.length;

				bytes.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( artifactBytes );
			bb.putShort( mNumArtifacts );

			for ( int i=0;i<bytes.size(); i++ ) bb.put( bytes.get( i ) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String d = "";

			// Joins names with ", ": for names A, B and C the loop builds "A, B, C, ".
			for ( int i=0;i<mNumArtifacts;i++ ) d += mArtifactList.get( i ).getArtifactName() + ", ";

			if ( mNumArtifacts > 0)
			{
				// Drops the trailing ", " to leave "A, B, C".
				d = d.substring( 0, d.length() - 2 );

				if ( mNumArtifacts > 1 )
				{
					// change last comma to an 'and'
					int i = d.lastIndexOf(", ");
					// Turns "A, B, C" into "A, B and C"; with a single name there is no separator
					// to replace, hence the count check.
					d = d.substring( 0, i ) + " and " + d.substring( i + 2 );
				}

			}

			boolean take = this.getCommand().contains( "take" );
			// Chooses Take/from or Give/to by whether the command contains "take", and ends with
			// the raw target byte.
			d = (take ? "Take " : "Give ") + d+(take ? " from " : " to ") + mTarget;

			return d;
		}

	}

	/////////////////////////////////////////
	public static class H4HasArtifact extends H4Script
	{
		/**
		 * Extends H4Script directly rather than H4TargetScript: after the header come
		 * mUnknownByte, then mPlayer, then one H4Artifact record; both bytes start as 1 for a
		 * script built without a buffer.
		 */
		private byte mUnknownByte = 1;
		private byte mPlayer = 1;

		/**
		 * Initialized so a script built without a buffer still has an artifact object to serialize
		 * and describe.
		 */
		private H4Artifact mArtifact = new H4Artifact();

		/////////////////////////////
		public H4HasArtifact()
		{
			super( H4Util.COMMAND_HAS_ARTIFACT_LEN, "has_artifact".getBytes() );
		}

		public H4HasArtifact( ByteBuffer buffer )
		{
			super(buffer);
			parseHasArtifactScript(buffer);
		}

		public H4HasArtifact( short commandLength, byte[] command, ByteBuffer buffer )
		{
			// Header supplied by the caller; the buffer must be positioned at mUnknownByte.
			super( commandLength, command );
			parseHasArtifactScript( buffer );
		}

		private void parseHasArtifactScript( ByteBuffer buffer )
		{
			mUnknownByte = buffer.get();
			mPlayer = buffer.get();

			// Replaces the artifact object rather than updating the existing one in place.
			mArtifact = new H4Artifact( buffer );
		}

		public void setPlayer( String player ) { mPlayer = H4Util.getPlayerCodeFromName( player ); }
		public String getPlayer() { return H4Util.getPlayerNameFromCode( mPlayer ); }

		public void setArtifact( H4Artifact artifact ) { mArtifact = artifact; }
		public H4Artifact getArtifact() { return mArtifact; }

		@Override
		public H4HasArtifact createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4HasArtifact( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseHasArtifactScript( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			byte[] artifact_bytes = mArtifact.getBytes();

			// 2 covers the two single bytes; the artifact length comes from its own getBytes.
			int size = 2 + superBytes.length + artifact_bytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );

			bb.put( mUnknownByte );
			bb.put( mPlayer );
			bb.put( artifact_bytes );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = "";

			// Produces "<player name> possesses <artifact name>".
			description += H4Util.getPlayerNameFromCode( mPlayer ) + " possesses " + mArtifact.getArtifactName();

			return description;
		}
	};

	//////////////////////////////////////////
	public static class H4TextScript extends H4Script
	{
		// Text script is a subclass of H4Script that tacks on text as a parameter to the command
		///////////////////////////////////////////
		protected short mTextLen = 0;
		/**
		 * Starts as an empty array, so getBytes and toString work before setText is called; the
		 * text is stored with its own 2-byte length.
		 */
		protected byte[] mText = new byte[ mTextLen ];
	
		public H4TextScript( ByteBuffer text )
		{
			// After the command header come a text length short and that many text bytes.
			super(text);
			parseTextScript(text);
		}

		public H4TextScript( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4TextScript( short commandLen, byte[] command, ByteBuffer text )
		{
			super( commandLen, command );
			parseTextScript( text );
		}
		
		private void parseTextScript( ByteBuffer text )
		{
			mTextLen = text.getShort();
			mText = new byte[ mTextLen ];
			text.get( mText );
		}
	
		public void setText( String text )
		{			
			// A null argument is stored as empty text rather than null, so getBytes can always
			// write mText.
			if ( text != null )
			{
				mText = text.getBytes();
				mTextLen = (short)mText.length;
			}
			else
			{
				mTextLen = 0;
				mText = new byte[ mTextLen ];
			}
		}

		public String getText()
		{
			String str = "";

			if ( mText != null) str = new String( mText );

			return str;
		}

		@Override
		public H4TextScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4TextScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseTextScript( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] supr_bytes = super.getBytes();

			// 2 bytes for the text length plus the text after the parent's header, so command
			// "is_dead" with text "abc" gives 2 + 7 + 2 + 3 = 14 bytes.
			ByteBuffer bb = ByteBuffer.allocate( 2 + mText.length + supr_bytes.length );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( supr_bytes );
			// Writes mTextLen but the buffer was sized from mText.length, so the two must agree.
			bb.putShort( mTextLen );
			bb.put( mText );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String command = new String( mCommand );

			String displayBefore = "";
			String displayAfter  = "";

			// Only "is_dead" and "is_imprisoned" get wording around the text; any other command
			// shows the quoted text alone.
			switch ( command )
			{
				case "is_dead":
				{
					displayBefore = "Hero named ";
					displayAfter  = " is dead";
				}
				break;

				case "is_imprisoned":
				{
					displayBefore = "Hero named ";
					displayAfter  = " is imprisoned";
				}
				break;
			}

			// For "is_dead" with text "abc" this gives: Hero named "abc" is dead.
			return displayBefore + "\"" + new String( mText ) + "\"" + displayAfter;
		}
	}

	/**
	 * Adds an in-memory name set to a text script; the set is not part of getBytes, so createCopy
	 * returns an empty set and copyFrom leaves the current set as it was.
	 */
	public static class H4TextList extends H4TextScript
	{
		// Text list holds the name of a custom event or of a set of markers
		private TreeSet<String> mNameSet = new TreeSet<>();

		public H4TextList( ByteBuffer buffer )
		{
			// Byte layout is exactly H4TextScript's: header, text length, text.
			super(buffer);
		}

		public H4TextList( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4TextList( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
		}

		/**
		 * Stores a copy of the given set, so later changes to the caller's set do not show here;
		 * the getter, however, returns the live set.
		 */
		public void setCustomEventList( TreeSet<String> set ) { mNameSet = new TreeSet<>( set ); }
		public TreeSet<String> getCustomEventList() { return mNameSet; }

		@Override
		public H4TextList createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );
			return new H4TextList( bb );
		}

		@Override
		public String toString()
		{
			// Command "gosub" selects the custom-event wording; every other command gets the
			// marker wording.
			String d = (this.getCommand().equals("gosub") ? "Trigger custom event named \"" :
														    "Delete adventure objects under markers named \"");
			return d+new String(mText)+"\"";
		}
	}

	/////////////////////////////////////////
	public static class H4AskScript extends H4TextScript
	{
		// Ask script is a script that displays text to the user and provides a yes/no selection which triggers scripts
		////////////////////////////////////////////

		List<H4ScriptContainer> mYesScripts = new ArrayList<>();
		/**
		 * In the byte form the yes branch comes first, then the no branch.
		 */
		List<H4ScriptContainer> mNoScripts = new ArrayList<>();

		public H4AskScript()
		{
			super( H4Util.COMMAND_ASK_LEN, "ask".getBytes() );

			// Each branch starts as one empty sequence.
			mYesScripts.add( new H4ScriptContainer( new H4Sequence() ) );
			mNoScripts.add( new H4ScriptContainer( new H4Sequence() ) );
		}

		public H4AskScript( ByteBuffer buffer )
		{
			super(buffer);
			// After the text come the yes branch and then the no branch, each read by the
			// two-argument H4Util.parseScripts.
			parseAskScript(buffer);
		}

		public H4AskScript( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseAskScript(buffer);
		}

		private void parseAskScript( ByteBuffer buffer )
		{
			// Cleared so a copyFrom replaces both branches rather than appending to them.
			mYesScripts.clear();
			mNoScripts.clear();

			H4Util.parseScripts( buffer, mYesScripts );
			H4Util.parseScripts( buffer, mNoScripts );
		}

		public List<H4ScriptContainer> getYesBranch() { return mYesScripts; }
		public List<H4ScriptContainer> getNoBranch()  { return mNoScripts;  }

		@Override
		public H4AskScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4AskScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseAskScript( bb);
		}

		@Override
		public byte[] getBytes()
		{
			// Unlike H4Sequence, no count is written before either branch, so on reading the
			// branch boundaries are only what the two-argument H4Util.parseScripts recovers from
			// the child bytes themselves.
			byte[] supers = super.getBytes();
			int size = supers.length;
			byte[] b;
			List<byte[]> yesArray = new ArrayList<>();
			List<byte[]> noArray = new ArrayList<>();
			for ( int i=0;i<mYesScripts.size();i++)
			{
				b = mYesScripts.get( i ).getScript().getBytes();
				size += b.length;

				yesArray.add( b );
			}

			for ( int i=0; i< mNoScripts.size(); i++ )
			{
				b = mNoScripts.get( i ).getScript().getBytes();
				size += b.length;

				noArray.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( supers );
			for ( int i=0;i<yesArray.size();i++ ) bb.put( yesArray.get( i ) );
			for ( int i=0;i<noArray.size(); i++ ) bb.put( noArray.get( i ) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Shows only the question text; branch contents are not described.
			return "Ask Question \"" + new String( mText ) + "\"";
		}
	}
	/////////////////////////////////////////
	public static class H4DisplayMessage extends H4TextScript
	{
		// Display message is identical to the ask script except there are no buttons and no
		// yes/no scripts
		////////////////////////////////////////////
		public H4DisplayMessage()
		{
			// Starts with empty text and no sub-actions.
			super( H4Util.COMMAND_DISPLAY_LEN, "text".getBytes() );
		}

		public H4DisplayMessage( ByteBuffer message )
		{
			super(message);
			// After the text come a sub-action count short and the sub-actions, which go into the
			// shared mScripts list.
			parseDisplayMessage( message );
		}

		public H4DisplayMessage( short commandLen, byte[] command, ByteBuffer message )
		{
			super( commandLen, command, message );
			parseDisplayMessage( message );
		}

		private void parseDisplayMessage( ByteBuffer message )
		{
			mScripts.clear();
			// The short count is widened to int for the H4Util call; mScripts is cleared first so
			// copyFrom replaces the sub-actions.
			int numSubActions = message.getShort();
			H4Util.parseScripts( message, mScripts, numSubActions );
		}

		public List<H4ScriptContainer> getSubActions() { return mScripts; }

		@Override
		public H4DisplayMessage createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4DisplayMessage( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseDisplayMessage( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] supers = super.getBytes();
			// Header, text, 2-byte sub-action count, then each sub-action's bytes; unlike
			// H4AskScript this layout carries an explicit count.
			int size = 2 + supers.length;

			byte[] b;
			List<byte[]> scriptArray = new ArrayList<>();
			for ( int i=0;i<mScripts.size();i++)
			{
				b = mScripts.get( i ).getScript().getBytes();
				size += b.length;

				scriptArray.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( supers );
			bb.putShort( (short)mScripts.size() );

			for ( int i=0;i<scriptArray.size();i++ ) bb.put( scriptArray.get( i ) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			return "Display (" + mScripts.size() + " subactions) " + "\"" + new String( mText ) + "\"";
		}
	}

	/////////////////////////////////////////
	public static class H4CheckMaterials extends H4TargetScript
	{
		// Check materials script carries a material selection for its target
		///////////////////////////////////////////
		private byte mMaterialSelection = 0;
		
		/**
		 * Order is header, target byte, then the material selection byte.
		 */
		public H4CheckMaterials( ByteBuffer buffer )
		{
			super(buffer);
			parseCheckMaterials(buffer);
		}

		public H4CheckMaterials( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4CheckMaterials( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );
			parseCheckMaterials( buffer );
		}

		private void parseCheckMaterials( ByteBuffer buffer )
		{
			mMaterialSelection = buffer.get();
		}
		
		public byte getMaterialSelection() { return mMaterialSelection; }
		public void setMaterialSelection( byte selection  ) { mMaterialSelection = selection; }

		@Override
		public H4CheckMaterials createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4CheckMaterials( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseCheckMaterials( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// One byte more than H4TargetScript's form.
			int size = 1 + b.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.put( mMaterialSelection );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Appends the selection code and a newline to the parent's "name for target" text.
			String d = super.toString();

			d += "Material selection=" + mMaterialSelection + Util.NEWLINE;

			return d;
		}
	}

	/////////////////////////////////////////
	public static class H4MaterialsScript extends H4Script
	{
		// Give and take materials scripts
		///////////////////////////////////////////
		private byte mPlayer = 0;
		/**
		 * Extends H4Script directly: after the header come a player byte and seven 4-byte amounts
		 * in the order gold, wood, ore, crystal, sulfur, mercury, gems.
		 */
		private int mGold = 0;
		private int mWood = 0;
		private int mOre = 0;
		private int mCrystal = 0;
		private int mSulfur = 0;
		private int mMercury = 0;
		private int mGems = 0;
		
		public H4MaterialsScript( ByteBuffer buffer )
		{
			super(buffer);
			parseMaterials(buffer);
		}

		public H4MaterialsScript( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4MaterialsScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			// Header from the caller; the buffer must be positioned at the player byte.
			super( commandLen, command );
			parseMaterials( buffer );
		}

		private void parseMaterials( ByteBuffer buffer )
		{
			// The read order must match getBytes field by field.
			mPlayer = buffer.get();
			mGold = buffer.getInt();
			mWood = buffer.getInt();
			mOre = buffer.getInt();
			mCrystal = buffer.getInt();
			mSulfur = buffer.getInt();
			mMercury = buffer.getInt();
			mGems = buffer.getInt();
		}

		public void setPlayer( String player ) { mPlayer = H4Util.getPlayerCodeFromName( player ); }
		public String getPlayer() { return H4Util.getPlayerNameFromCode( mPlayer ); }
		
		public void setGold(int gold) { mGold = gold; }
		public int getGold() { return mGold; }
		
		public void setWood(int wood) { mWood = wood; }
		public int getWood() { return mWood; }
		
		public void setOre(int ore) { mOre = ore; }
		public int getOre() { return mOre; }
		
		public void setCrystal(int crystal) { mCrystal = crystal; }
		public int getCrystal() { return mCrystal; }
		
		public void setSulfur(int sulfur) { mSulfur = sulfur; }
		public int getSulfur() { return mSulfur; }
		
		public void setMercury(int mercury) { mMercury = mercury; }
		public int getMercury() { return mMercury; }
		
		public void setGems(int gems) { mGems = gems; }
		public int getGems() { return mGems; }
		
		@Override
		public H4MaterialsScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4MaterialsScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseMaterials( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// 29 = 1 player byte + 7 ints × 4 bytes.
			int size =  29 + b.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.put( mPlayer );
			bb.putInt( mGold );
			bb.putInt( mWood );
			bb.putInt( mOre );
			bb.putInt( mCrystal );
			bb.putInt( mSulfur );
			bb.putInt( mMercury );
			bb.putInt( mGems );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String gold = "";
			// Only positive amounts are listed; zero and negative ones are left out of the text.
			if (mGold > 0) gold += (" " + mGold + " gold");

			String wood = "";
			if (mWood > 0) wood += (" " + mWood + " wood");

			String ore = "";
			if (mOre > 0) ore += (" " + mOre + " ore");

			String crystal = "";
			if (mCrystal > 0) crystal += (" " + mCrystal + " crystal");

			String sulfur = "";
			if (mSulfur > 0) sulfur += (" " + mSulfur + " sulfur");

			String mercury = "";
			if (mMercury > 0) mercury += (" " + mMercury + " mercury");

			String gems = "";
			if (mGems > 0) gems += (" " + mGems + " gems");

			boolean take = this.getCommand().contains( "take" );

			// Gold 500 and wood 10 with a non-take command give "Give  500 gold 10 wood", two
			// spaces because each part brings its own leading space; with every amount zero the
			// text is just "Give " or "Take ".
			String d = (take ? "Take " : "Give ") + gold + wood + ore + crystal + sulfur + mercury + gems;

			return d;
		}
	}
	/////////////////////////////////////////
	public static class H4ConditionText extends H4TargetScript
	{
		// Condition letter is a script that needs a player to run a text command
		///////////////////////////////////////////////////////////////////////
		private short mTextLen = 0;
		/**
		 * Unlike H4TextScript, empty text set through setText is held as null with length 0;
		 * getText and getBytes both handle that case.
		 */
		private byte[] mText = null;

		public H4ConditionText( ByteBuffer buffer )
		{
			super(buffer);
			// After the target byte come a text length short and the text bytes.
			parseConditionText(buffer);
		}

		public H4ConditionText( short commandLength, byte[] command )
		{
			super( commandLength, command );
		}

		public H4ConditionText( short commandLength, byte[] command, ByteBuffer buffer )
		{
			super( commandLength, command, buffer );
			parseConditionText( buffer );
		}

		private void parseConditionText( ByteBuffer buffer )
		{
			mTextLen = buffer.getShort();
			// A zero length gives an empty array here rather than null, so parsed and set empty
			// text differ in memory but serialize identically.
			mText = new byte[mTextLen];
			buffer.get( mText );
		}

		public void setText( String text )
		{
			// Both null and "" clear the text.
			if ( text != null && text.length() > 0 )
			{
				mText = text.getBytes();
				mTextLen = (short)mText.length;
			}
			else
			{
				mText = null;
				mTextLen = 0;
			}
		}

		public String getText() {

			String str = "";

			if ( mText != null) str = new String( mText );

			return str;
		}

		@Override
		public H4ConditionText createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4ConditionText( bb );
		}

		@Override
		public void copyFrom( ByteBuffer script )
		{
			super.copyFrom( script );

			parseConditionText( script );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] b = super.getBytes();

			// With no text this is header plus target byte plus 2, and the length written is 0.
			int size = 2 + mTextLen + b.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( b );
			bb.putShort( mTextLen );
			// Skips the put when there is no text, since mText may be null then.
			if ( mTextLen > 0 ) bb.put( mText );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = "Set condition to \"" + getText() + "\"";

			return description;
		}
	}

	//////////////////////////////////////////////////////////////
	public static class H4ConditionalScript extends H4Script
	{
		// Conditional script is a script that changes flow of control based on a set of script conditions
		///////////////////////////////////////////////////////////////////////////////////////
		protected final List<H4ScriptContainer> mTrueScripts = new ArrayList<>();
		/**
		 * Both branch lists come after the condition scripts held in mScripts, true branch before
		 * false.
		 */
		protected final List<H4ScriptContainer> mFalseScripts   = new ArrayList<>();

		public H4ConditionalScript()
		{
			super( H4Util.COMMAND_CONDITIONAL_LEN, "if".getBytes() );

			// Default condition is a bare "false" script, and each branch starts as one empty
			// sequence.
			byte[] command = "false".getBytes();
			mScripts.add( new H4ScriptContainer( new H4Script( (short) command.length, command ) ) );
			mTrueScripts.add( new H4ScriptContainer( new H4Sequence() ) );
			mFalseScripts.add( new H4ScriptContainer( new H4Sequence() ) );
		}

		public H4ConditionalScript( ByteBuffer buffer )
		{
			super(buffer);
			// After the header: the condition scripts, then the true branch, then the false
			// branch.
			parseConditional(buffer);
		}

		public H4ConditionalScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command );
			// parseConditional does not clear mScripts; it is empty here because the object is
			// new, and on copyFrom the base parse clears it.
			parseConditional(buffer);
		}

		private void parseConditional( ByteBuffer buffer )
		{
			mTrueScripts.clear();
			mFalseScripts.clear();

			// Conditions are read through parseLogicalScripts, branches through parseScripts.
			H4Util.parseLogicalScripts( buffer, mScripts );
			H4Util.parseScripts( buffer, mTrueScripts );
			H4Util.parseScripts( buffer, mFalseScripts );
		}

		public List<H4ScriptContainer> getLogicalScripts() { return mScripts; }
		public List<H4ScriptContainer> getTrueBranch() { return mTrueScripts; }
		public List<H4ScriptContainer> getFalseBranch() { return mFalseScripts; }

		@Override
		public H4ConditionalScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4ConditionalScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseConditional( bb);
		}

		@Override
		public byte[] getBytes()
		{
			byte[] supers = super.getBytes();
			// No counts are written for any of the three lists; the layout is header, conditions,
			// true branch, false branch, matching parseConditional's read order.
			int size = supers.length;
			byte[] b;

			List<byte[]> scriptArray = new ArrayList<>();
			List<byte[]> yesArray = new ArrayList<>();
			List<byte[]> noArray = new ArrayList<>();

			for ( int i=0;i<mScripts.size();i++)
			{
				b = mScripts.get( i ).getScript().getBytes();
				size += b.length;

				scriptArray.add( b );
			}

			for ( int i=0;i<mTrueScripts.size();i++)
			{
				b = mTrueScripts.get( i ).getScript().getBytes();
				size += b.length;

				yesArray.add( b );
			}

			for ( int i=0; i< mFalseScripts.size(); i++ )
			{
				b = mFalseScripts.get( i ).getScript().getBytes();
				size += b.length;

				noArray.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( supers );
			for ( int i=0;i<scriptArray.size();i++ ) bb.put( scriptArray.get( i ) );
			for ( int i=0;i<yesArray.size();i++ ) bb.put( yesArray.get( i ) );
			for ( int i=0;i<noArray.size(); i++ ) bb.put( noArray.get( i ) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String d = "";

			for( int i=0;i<mScripts.size();i++ )
			{
				// Lists each condition's container text followed by a space; the branches are not
				// shown.
				d+=mScripts.get( i ).toString()+" ";
			}

			return "If " + d;
		}
	}

	/////////////////////////////////////////
	public static class H4LogicalScript extends H4TextScript
	{
		// Logical script sets the named value in its text to the result of its logical scripts
		///////////////////////////////////////////
		private TreeSet<String> mNameSet = new TreeSet<>();

		/**
		 * After the text the logical scripts follow with no count, read by
		 * H4Util.parseLogicalScripts.
		 */
		public H4LogicalScript( ByteBuffer buffer )
		{
			super(buffer);
			parseLogical(buffer);
		}

		public H4LogicalScript( short commandLen, byte[] command )
		{
			super( commandLen, command );

			// Only "set_bool" and "set_num" get defaults; for any other command the text stays
			// empty and no logical script is added.
			String c = new String( command );

			if ( c.equals( "set_bool" ) )
			{
				// Sets the inherited text fields directly, keeping mTextLen equal to the array
				// length.
				mText = "bool".getBytes();
				mTextLen = (short)mText.length;

				byte[] s = "false".getBytes();
				// A bare "false" script serves as the initial value.
				mScripts.add( new H4ScriptContainer( new H4Script( (short)s.length, s ) ) );
			}
			else if ( c.equals("set_num") )
			{
				mText = "num".getBytes();
				mTextLen = (short)mText.length;

				// A literal with value 0 serves as the initial value.
				mScripts.add( new H4ScriptContainer( new H4Literal() ) );
			}
		}

		public H4LogicalScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );
			parseLogical( buffer );
		}

		private void parseLogical( ByteBuffer buffer )
		{
			mScripts.clear();

			H4Util.parseLogicalScripts( buffer, mScripts );
		}

		public List<H4ScriptContainer> getLogicalScripts() { return mScripts; }

		/**
		 * Copies the given set; like H4TextList's set, it is not serialized, so createCopy yields
		 * an empty set.
		 */
		public void setLogicalScriptNames( TreeSet<String> names ) { mNameSet = new TreeSet<>( names ); }
		public TreeSet<String> getLogicalScriptNames() { return mNameSet; }

		@Override
		public H4LogicalScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4LogicalScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );
			parseLogical( bb) ;
		}

		@Override
		public byte[] getBytes()
		{
			byte[] supers = super.getBytes();
			// No count precedes the logical scripts; they follow the text directly.
			int size = supers.length;
			byte[] b;

			List<byte[]> scriptArray = new ArrayList<>();
			for ( int i=0;i<mScripts.size();i++)
			{
				b = mScripts.get( i ).getScript().getBytes();
				size += b.length;

				scriptArray.add( b );
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( supers );
			for ( int i=0;i<scriptArray.size();i++ ) bb.put( scriptArray.get( i ) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String d = "";

			for ( int i=0;i<mScripts.size();i++ )
			{
				// Container texts are joined with no separator, giving text like: Set "bool" to
				// <script text>.
				d += mScripts.get( i ).toString();
			}

			return "Set \"" + new String( mText ) + "\" to " + d;
		}
	}

	public static class H4RandomScript extends H4Script
	{
		/**
		 * Lower then upper bound, each a 4-byte int after the command header; no order between
		 * them is enforced here.
		 */
		private int mLowerBound = 0;
		private int mUpperBound = 0;

		public H4RandomScript()
		{
			super( H4Util.COMMAND_RANDOM_LEN, "rand".getBytes() );
		}

		public H4RandomScript( ByteBuffer buffer )
		{
			super(buffer);
			parseRandomScript(buffer);
		}

		public H4RandomScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			// Header from the caller; the buffer must be positioned at the lower bound.
			super( commandLen, command );

			parseRandomScript(buffer);
		}

		private void parseRandomScript( ByteBuffer buffer )
		{
			mLowerBound = buffer.getInt();
			mUpperBound = buffer.getInt();
		}

		public void setUpperBound( int upper ) { mUpperBound = upper; }
		public int getUpperBound() { return mUpperBound; }

		public void setLowerBound( int lower ) { mLowerBound = lower; }
		public int getLowerBound() { return mLowerBound; }

		@Override
		public H4RandomScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4RandomScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseRandomScript(bb);
		}

		@Override
		public byte[] getBytes()
		{
			byte[] sbyte = super.getBytes();
			// 8 = two 4-byte ints.
			int size = 8 + sbyte.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( sbyte );
			bb.putInt( mLowerBound );
			bb.putInt( mUpperBound );

			return bb.array();
		}

		@Override
		public String toString()
		{
			// Starts from the base quoted command and appends both bounds and a newline, e.g.
			// "rand" in quotes followed by Lower bound=1, upper bound=6.
			String d = super.toString();

			d+="Lower bound="+mLowerBound+", upper bound="+mUpperBound+ Util.NEWLINE;

			return d;
		}
	}

	// Stat scripts all change some player parameter. They all share the same basic structure
	// so we'll create a superclass to deal with all of them. (exp, morale, luck etc)
	public abstract static class H4StatScript extends H4TargetScript
	{
		/**
		 * Held as int in every subclass; each subclass decides through parseStatScript, setAmount
		 * and getBytes whether it takes 4, 2 or 1 bytes.
		 */
		protected int mAmount = 0;

		public H4StatScript( ByteBuffer buffer )
		{
			super(buffer);

			// The abstract hook is called from this constructor, so a subclass's parseStatScript
			// runs before that subclass's own field initializers; the hooks therefore set only
			// mAmount, which this class owns and has already initialized.
			parse( buffer );
		}

		public H4StatScript( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4StatScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );

			parse( buffer );
		}

		private void parse( ByteBuffer buffer )
		{
			parseStatScript( buffer );
		}

		/**
		 * Must read exactly the bytes the subclass's getBytes writes after the target byte.
		 */
		protected abstract void parseStatScript( ByteBuffer buffer );

		public abstract void setAmount( int amount );
		public abstract int getAmount();
	}

	/////////////////////////////////////////////////////////////////
	public static class H4IntStatScript extends H4StatScript
	{
		public H4IntStatScript()
		{
			// Default command with target and amount 0.
			super( H4Util.COMMAND_INCREASE_EXPERIENCE_LEN, "inc_exp".getBytes() );
		}

		public H4IntStatScript( ByteBuffer buffer )
		{
			super(buffer);
		}

		public H4IntStatScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );
		}

		@Override
		protected void parseStatScript( ByteBuffer buffer )
		{
			// The amount is a full 4-byte int.
			mAmount = buffer.getInt();
		}

		@Override
		public void setAmount( int amount ) { mAmount = amount; }

		@Override
		public int getAmount() { return mAmount; }

		@Override
		public H4IntStatScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4IntStatScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			// H4StatScript does not override copyFrom, so after the parent chain reads header and
			// target this reads the amount.
			parseStatScript( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			// 4 bytes for the amount after header and target.
			int size = 4 + superBytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );
			bb.putInt( mAmount );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			// Produces "<script name> of <n> by <amount>", n being the raw target byte.
			description += " of " + mTarget + " by " + mAmount;

			return description;
		}
	}

	/////////////////////////////////////////////////////////////////
	public static class H4ShortStatScript extends H4StatScript
	{
		public H4ShortStatScript( ByteBuffer buffer ) { super(buffer); }
		public H4ShortStatScript( short commandLength, byte[] command ) { super( commandLength, command ); }
		public H4ShortStatScript( short commandLength, byte[] command, ByteBuffer buffer ) { super( commandLength, command, buffer ); }

		@Override
		protected void parseStatScript( ByteBuffer buffer )
		{
			// Two-byte amount, sign-extended into the int field.
			mAmount = buffer.getShort();
		}

		/**
		 * setAmount keeps only the low 16 bits, so 40000 is stored as -25536 and serialized that
		 * way.
		 */
		@Override
		public void setAmount( int amount ) { mAmount = (short)amount; }

		@Override
		public int getAmount() { return mAmount; }

		@Override
		public H4ShortStatScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4ShortStatScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseStatScript( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			// 2 bytes for the amount.
			int size = 2 + superBytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );
			bb.putShort( (short)mAmount );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			description += " of " + mTarget + " by " + mAmount;

			return description;
		}
	}

	/////////////////////////////////////////////////////////////////
	public static class H4PermanentStat extends H4ShortStatScript
	{
		/**
		 * One flag byte after the short amount; only the value 1 counts as permanent, any other
		 * byte reads as not permanent.
		 */
		private byte mIsPermanent = 0;

		public H4PermanentStat( ByteBuffer buffer )
		{
			super(buffer);
			// Order is header, target, short amount read by the parent, then this flag.
			parsePermanentStat(buffer);
		}

		public H4PermanentStat( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4PermanentStat( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );
			parsePermanentStat( buffer );
		}

		private void parsePermanentStat( ByteBuffer buffer )
		{
			mIsPermanent = buffer.get();
		}

		public boolean isPermanent() { return ( mIsPermanent == 1 ); };
		public void setPermanent( boolean p ) { mIsPermanent = (byte)( p ? 1 : 0 ); }

		@Override
		public H4PermanentStat createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4PermanentStat( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			// The parent's copyFrom has already read the amount, so the flag is next in the
			// buffer.
			super.copyFrom( bb );
			parsePermanentStat( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			int size = 1 + superBytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );

			bb.put( mIsPermanent );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = super.toString();
			// Appends " Permanently" for 1 and " Until next combat" for any other value.
			description += ( mIsPermanent == 1 ? " Permanently" : " Until next combat" );

			return description;
		}
	}

	/////////////////////////////////////////////////////////////////
	public static class H4ByteStatScript extends H4StatScript
	{
		public H4ByteStatScript( ByteBuffer buffer ) { super(buffer); }
		public H4ByteStatScript( short commandLen, byte[] command ) { super( commandLen, command ); }
		public H4ByteStatScript( short commandLen, byte[] command, ByteBuffer buffer ) { super( commandLen, command, buffer ); }

		@Override
		protected void parseStatScript( ByteBuffer buffer )
		{
			// One signed byte, so stored values above 127 come back negative.
			mAmount = buffer.get();
		}

		/**
		 * setAmount keeps only the low 8 bits, so 200 becomes -56.
		 */
		@Override
		public void setAmount( int amount ) { mAmount = (byte)amount; }

		@Override
		public int getAmount() { return mAmount; }

		@Override
		public H4ByteStatScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			return new H4ByteStatScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseStatScript( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			// 1 byte for the amount.
			int size = 1 + superBytes.length;

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );
			bb.put( (byte)mAmount );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String description = H4Util.getScriptNameFromCommand( new String( mCommand ) );
			description += " of " + mTarget + " by " + mAmount;

			return description;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static class H4CombatScript extends H4TargetScript
	{
		// Combat script
		///////////////////////////////////////////
		H4CombatSlotParser mCombatSlotParser = new H4CombatSlotParser();

		/**
		 * In the byte form the victory branch comes before the loss branch, both after the combat
		 * slot data.
		 */
		List<H4ScriptContainer> mVictoryScripts = new ArrayList<>();
		List<H4ScriptContainer> mLossScripts = new ArrayList<>();

		public H4CombatScript()
		{
			super( H4Util.COMMAND_COMBAT_LEN, "combat".getBytes() );

			// Each branch starts as one empty sequence; the slot parser comes from its no-argument
			// constructor.
			mVictoryScripts.add( new H4ScriptContainer( new H4Sequence() ) );
			mLossScripts.add( new H4ScriptContainer( new H4Sequence() ) );
		}

		public H4CombatScript( ByteBuffer buffer )
		{
			super(buffer);
			// After the target byte: combat slot data read by H4CombatSlotParser, then the victory
			// and loss branches, with no branch counts in this class's layout.
			parseCombatScript(buffer);
		}

		public H4CombatScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			super( commandLen, command, buffer );
			parseCombatScript( buffer );
		}

		private void parseCombatScript( ByteBuffer buffer )
		{
			mVictoryScripts.clear();
			mLossScripts.clear();
			
			// Replaces the parser with one built from the buffer; it must consume exactly the slot
			// bytes so the branches start at the right position.
			mCombatSlotParser = new H4CombatSlotParser( buffer );

			H4Util.parseScripts( buffer, mVictoryScripts );
			H4Util.parseScripts( buffer, mLossScripts );
		}

		public H4CombatSlotParser getCombatSlotParser() { return mCombatSlotParser; }

		public List<H4ScriptContainer> getVictoryBranch() { return mVictoryScripts; }
		public List<H4ScriptContainer> getLossBranch() { return mLossScripts; }

		@Override
		public H4CombatScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );
			return new H4CombatScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );

			parseCombatScript( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] superBytes = super.getBytes();
			byte[] mcs = mCombatSlotParser.getBytes();

			// Header and target, slot bytes, then each branch's scripts; no branch counts are
			// written.
			int size = superBytes.length + mcs.length;

			List<byte[]> vb = new ArrayList<>();
			List<byte[]> lb = new ArrayList<>();
			byte[] b;

			for ( int i = 0 ; i < mVictoryScripts.size(); i++ )
			{
				b = mVictoryScripts.get(i).getScript().getBytes();
				size += b.length;

				vb.add(b);
			}

			for ( int i = 0 ; i < mLossScripts.size(); i++ )
			{
				b = mLossScripts.get(i).getScript().getBytes();
				size += b.length;

				lb.add(b);
			}

			ByteBuffer bb = ByteBuffer.allocate( size );
			bb.order( ByteOrder.LITTLE_ENDIAN );

			bb.put( superBytes );
			bb.put( mcs );
			for ( int i=0;i<vb.size();i++ ) bb.put( vb.get(i) );
			for ( int i=0;i<lb.size();i++ ) bb.put( lb.get(i) );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String d = "This army fights";

			List<Integer> usedSlots = new ArrayList<>();
			// Examines slots 0 to 6 and keeps those whose type is not None.
			for ( int i=0;i<7;i++ )
			{
				H4CombatSlotParser.Type type = mCombatSlotParser.getSlotType(i);

				if ( !type.equals(H4CombatSlotParser.Type.None) )
				{
					usedSlots.add(i);
				}
			}

			for ( int i=0; i< usedSlots.size(); i++ )
			{
				int slot = usedSlots.get(i);
				H4CombatSlotParser.Type type = mCombatSlotParser.getSlotType(slot);

				// Only creature slots are described; other non-empty slot types are collected but
				// add nothing to the text.
				if ( type.equals( H4CombatSlotParser.Type.Creature ) )
				{
					d += " " + mCombatSlotParser.getSlotPropertiesString( slot );
				}
			}

			return d;
		}

	}

	/////////////////////////////////////////
	public static class H4DwellingScript extends H4Script
	{
		// Dwelling script changes the population of a dwelling by an amount
		///////////////////////////////////////////////////////////////////////
		private byte  mDwelling = 0;
		/**
		 * Extends H4Script directly: a dwelling byte and then a 2-byte amount follow the command
		 * header, with no target byte.
		 */
		private short mAmount   = 0;

		public H4DwellingScript( ByteBuffer buffer )
		{
			super(buffer);
			parseDwellingScript( buffer );
		}

		public H4DwellingScript( short commandLen, byte[] command )
		{
			super( commandLen, command );
		}

		public H4DwellingScript( short commandLen, byte[] command, ByteBuffer buffer )
		{
			// Header from the caller; the buffer must be positioned at the dwelling byte.
			super( commandLen, command );
			parseDwellingScript( buffer );
		}

		private void parseDwellingScript( ByteBuffer buffer )
		{
			mDwelling = buffer.get();
			mAmount   = buffer.getShort();
		}

		public void setDwellingCode( byte code ) { mDwelling = code; }
		public byte getDwellingCode() { return mDwelling; }

		public void setAmount( short amount ) { mAmount = amount; }
		public short getAmount() { return mAmount; }

		@Override
		public H4DwellingScript createCopy()
		{
			ByteBuffer bb = ByteBuffer.wrap( this.getBytes() );
			bb.order( ByteOrder.LITTLE_ENDIAN );
			return new H4DwellingScript( bb );
		}

		@Override
		public void copyFrom( ByteBuffer bb )
		{
			super.copyFrom( bb );
			parseDwellingScript( bb );
		}

		@Override
		public byte[] getBytes()
		{
			byte[] obj_bytes = super.getBytes();
			int n = obj_bytes.length;

			// 1 for the dwelling byte plus 2 for the amount short.
			n += 1 + 2;
			ByteBuffer bb = ByteBuffer.allocate(n);
			bb.order(ByteOrder.LITTLE_ENDIAN);

			bb.put( obj_bytes );
			bb.put( mDwelling );
			bb.putShort( mAmount );

			return bb.array();
		}

		@Override
		public String toString()
		{
			String command = new String( mCommand );

			String str = "";

			// Only the exact command "inc_pop" is worded as an increase; every other command reads
			// as a decrease, and the dwelling is printed as its raw byte.
			if ( command.equals( "inc_pop" ) ) str += "Increase the population of " + mDwelling + " by ";
			else                               str += "Decrease the population of " + mDwelling + " by ";

			str += mAmount;

			return str;
		}

	}
}

package Utility;
import Interfaces.H4Script;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class H4Util
{

	public static class H4ArtifactSet implements Serializable
	{
		// artifact slots
		private byte mHasRanged = 0;
		private H4Artifact mRanged = null;
		private byte mHasFeet = 0;
		private H4Artifact mFeet = null;
		private byte mHasHead = 0;
		private H4Artifact mHead = null;
		private byte mHasLeftRing = 0;
		private H4Artifact mLeftRing = null;
		private byte mHasMisc1 = 0;
		private H4Artifact mMisc1 = null;
		private byte mHasMisc2 = 0;
		private H4Artifact mMisc2 = null;
		private byte mHasMisc3 = 0;
		private H4Artifact mMisc3 = null;
		private byte mHasMisc4 = 0;
		private H4Artifact mMisc4 = null;
		private byte mHasNeck = 0;
		private H4Artifact mNeck = null;
		private byte mHasRightRing = 0;
		private H4Artifact mRightRing = null;
		private byte mHasLeftHand = 0;
		private H4Artifact mLeftHand = null;
		private byte mHasShoulders = 0;
		private H4Artifact mShoulders = null;
		private byte mHasTorso = 0;
		private H4Artifact mTorso = null;
		private byte mHasWeapon = 0;
		private H4Artifact mWeapon = null;
		// backpack artifacts
		private short mNumBackPack = 0;
		private List<H4Artifact> mBackPack = new ArrayList<H4Artifact>();
		
		public H4ArtifactSet()
		{
			// set all `has` vars to 0 and nulls for artifacts
		}
	
		/**
		 * Fields are read in a fixed order (ranged, feet, head, left ring, misc 1 to 4, neck,
		 * right ring, left hand, shoulders, torso, weapon, then the backpack), and getBytes writes
		 * them in that same order. Reordering either side breaks the round trip. Values are read
		 * in the buffer's current byte order, while getBytes always writes little-endian, so the
		 * caller's buffer should be little-endian.
		 */
		public H4ArtifactSet(ByteBuffer buffer)
		{
			mHasRanged = buffer.get();
			// Only a flag of exactly 1 is followed by artifact data. Any other flag value reads
			// nothing more and is counted and written as an empty slot.
			if (mHasRanged == 1)
			{
				mRanged = new H4Artifact(buffer);
			}
			mHasFeet = buffer.get();
			if (mHasFeet == 1)
			{
				mFeet = new H4Artifact(buffer);
			}
			mHasHead = buffer.get();
			if (mHasHead == 1)
			{
				mHead = new H4Artifact(buffer);
			}
			mHasLeftRing = buffer.get();
			if (mHasLeftRing == 1)
			{
				mLeftRing = new H4Artifact(buffer);
			}
			mHasMisc1 = buffer.get();
			if (mHasMisc1 == 1)
			{
				mMisc1 = new H4Artifact(buffer);
			}
			mHasMisc2 = buffer.get();
			if (mHasMisc2 == 1)
			{
				mMisc2 = new H4Artifact(buffer);
			}
			mHasMisc3 = buffer.get();
			if (mHasMisc3 == 1)
			{
				mMisc3 = new H4Artifact(buffer);
			}
			mHasMisc4 = buffer.get();
			if (mHasMisc4 == 1)
			{
				mMisc4 = new H4Artifact(buffer);
			}
			mHasNeck = buffer.get();
			if (mHasNeck == 1)
			{
				mNeck = new H4Artifact(buffer);
			}
			mHasRightRing = buffer.get();
			if (mHasRightRing == 1)
			{
				mRightRing = new H4Artifact(buffer);
			}
			mHasLeftHand = buffer.get();
			if (mHasLeftHand == 1)
			{
				mLeftHand = new H4Artifact(buffer);
			}
			mHasShoulders = buffer.get();
			if (mHasShoulders == 1)
			{
				mShoulders = new H4Artifact(buffer);
			}
			mHasTorso = buffer.get();
			if (mHasTorso == 1)
			{
				mTorso = new H4Artifact(buffer);
			}
			mHasWeapon = buffer.get();
			if (mHasWeapon == 1)
			{
				mWeapon = new H4Artifact(buffer);
			}
			// A zero or negative count reads no backpack artifacts.
			mNumBackPack = buffer.getShort();
			for (int i = 0; i < mNumBackPack; ++i)
			{
				mBackPack.add(new H4Artifact(buffer));
			}
		}
		
		/**
		 * The count is the backpack count plus each slot whose flag is exactly 1.
		 */
		public int getNumArtifacts()
		{
			int numArtifacts = mNumBackPack;
			if (mHasRanged == 1) { numArtifacts++; }
			if (mHasFeet == 1) { numArtifacts++; }
			if (mHasHead == 1) { numArtifacts++; }
			if (mHasLeftRing == 1) { numArtifacts++; }
			if (mHasMisc1 == 1) { numArtifacts++; }
			if (mHasMisc2 == 1) { numArtifacts++; }
			if (mHasMisc3 == 1) { numArtifacts++; }
			if (mHasMisc4 == 1) { numArtifacts++; }
			if (mHasNeck == 1) { numArtifacts++; }
			if (mHasRightRing == 1) { numArtifacts++; }
			if (mHasLeftHand == 1) { numArtifacts++; }
			if (mHasShoulders == 1) { numArtifacts++; }
			if (mHasTorso == 1) { numArtifacts++; }
			if (mHasWeapon == 1) { numArtifacts++; }
			
			return numArtifacts;
		}
		
		public byte[] getBytes()
		{
			// An empty set is 16 bytes. A set with only a weapon of a plain code is 18 bytes, or
			// 20 bytes if the code is 0xA6 or 0x7C.
			int numBytes = 16; // 14 for the slot flags and 2 for the backpack count
			// keep track of the number of bytes
			if (mHasRanged == 1) { numBytes += mRanged.getBytes().length; }
			if (mHasFeet == 1) { numBytes += mFeet.getBytes().length; }
			if (mHasHead == 1) { numBytes += mHead.getBytes().length; }
			if (mHasLeftRing == 1) { numBytes += mLeftRing.getBytes().length; }
			if (mHasMisc1 == 1) { numBytes += mMisc1.getBytes().length; }
			if (mHasMisc2 == 1) { numBytes += mMisc2.getBytes().length; }
			if (mHasMisc3 == 1) { numBytes += mMisc3.getBytes().length; }
			if (mHasMisc4 == 1) { numBytes += mMisc4.getBytes().length; }
			if (mHasNeck == 1) { numBytes += mNeck.getBytes().length; }
			if (mHasRightRing == 1) { numBytes += mRightRing.getBytes().length; }
			if (mHasLeftHand == 1) { numBytes += mLeftHand.getBytes().length; }
			if (mHasShoulders == 1) { numBytes += mShoulders.getBytes().length; }
			if (mHasTorso == 1) { numBytes += mTorso.getBytes().length; }
			if (mHasWeapon == 1) { numBytes += mWeapon.getBytes().length; }
			
			// calculate size of backpack
			List<byte[]> backPack_bytes = new ArrayList<byte[]>(mNumBackPack);
			for (int i = 0; i < mNumBackPack; ++i)
			{
				byte[] b = mBackPack.get(i).getBytes();
				numBytes += b.length;
				backPack_bytes.add(b);
			}

			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			
			// save artifacts
			buffer.put(mHasRanged);
			if (mHasRanged == 1)
			{
				buffer.put(mRanged.getBytes());
			}
			buffer.put(mHasFeet);
			if (mHasFeet == 1)
			{
				buffer.put(mFeet.getBytes());
			}
			buffer.put(mHasHead);
			if (mHasHead == 1)
			{
				buffer.put(mHead.getBytes());
			}
			buffer.put(mHasLeftRing);
			if (mHasLeftRing == 1)
			{
				buffer.put(mLeftRing.getBytes());
			}
			buffer.put(mHasMisc1);
			if (mHasMisc1 == 1)
			{
				buffer.put(mMisc1.getBytes());
			}
			buffer.put(mHasMisc2);
			if (mHasMisc2 == 1)
			{
				buffer.put(mMisc2.getBytes());
			}
			buffer.put(mHasMisc3);
			if (mHasMisc3 == 1)
			{
				buffer.put(mMisc3.getBytes());
			}
			buffer.put(mHasMisc4);
			if (mHasMisc4 == 1)
			{
				buffer.put(mMisc4.getBytes());
			}
			buffer.put(mHasNeck);
			if (mHasNeck == 1)
			{
				buffer.put(mNeck.getBytes());
			}
			buffer.put(mHasRightRing);
			if (mHasRightRing == 1)
			{
				buffer.put(mRightRing.getBytes());
			}
			buffer.put(mHasLeftHand);
			if (mHasLeftHand == 1)
			{
				buffer.put(mLeftHand.getBytes());
			}
			buffer.put(mHasShoulders);
			if (mHasShoulders == 1)
			{
				buffer.put(mShoulders.getBytes());
			}
			buffer.put(mHasTorso);
			if (mHasTorso == 1)
			{
				buffer.put(mTorso.getBytes());
			}
			buffer.put(mHasWeapon);
			if (mHasWeapon == 1)
			{
				buffer.put(mWeapon.getBytes());
			}
			// save len of backpack
			buffer.putShort(mNumBackPack);
			// save backpack artifacts
			for (int i = 0; i < mNumBackPack; ++i)
			{
				buffer.put(backPack_bytes.get(i));
			}
			return buffer.array();
		}
	}
	
	public static class H4Artifact implements Serializable
	{
		private short mArtifactCode = (short)0;
		private short mScroll = (short)0;
				
		public H4Artifact() {}
	
		public H4Artifact(ByteBuffer buffer)
		{
			mArtifactCode = buffer.getShort();
			// Only codes 0xA6 and 0x7C carry a second short, so every other artifact takes 2 bytes
			// and these take 4. The same test is repeated in getBytes and must stay in step.
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) )
			{
				// magic scroll or parchment
				mScroll = buffer.getShort();
			}
		}
		
		public String getArtifactName()
		{
			String artifactName = mArtifactCode + ""; // TODO: convert to name
			return artifactName;
		}
		
		public byte[] getBytes()
		{
			int numBytes = 2;
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) ) { numBytes += 2; }
			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort(mArtifactCode);
			if ( (mArtifactCode == 0xA6) || (mArtifactCode == 0x7C) )
			{
				buffer.putShort(mScroll);
			}
			
			return buffer.array();
		}
		
		@Override
		public String toString()
		{
			String str = "Artifact code=" + mArtifactCode + Util.NEWLINE;
			if (mArtifactCode == 0xA6)
			{
				str += "Scroll code=" + mScroll + Util.NEWLINE; 
			}
			else if (mArtifactCode == 0x7C)
			{
				str += "Parchment code=" + mScroll + Util.NEWLINE; 
			}
			return str;
		}
	}

	public static class H4LinkageObject
	{
		private short mLinkageUnk1 = (short)0;
		private byte[] mLinkage = "none".getBytes(); // 'none' or 'player' or 'town'
		private short mLinkageLen = (short)mLinkage.length; // length of 'linkage'. 'none'-4, 'player'-6, 'town'-4
		private byte mPlayer = -1; // byte corresponding to the player's slot. -1 if no player set
		private short mTownLen = 0; // len of town string
		private byte[] mTown = null; // string of town name
	
		public H4LinkageObject() {}
		
		// constructs H4LinkageObject using just the linkage string
		public H4LinkageObject(String linkage)
		{
			// Any other string leaves the default "none" linkage in place.
			if("player".equals(linkage) || "town".equals(linkage) || "none".equals(linkage))
			{
				mLinkage = linkage.getBytes();
				mLinkageLen = (short)mLinkage.length;
				if (linkage.equals("player"))
				{
					mPlayer = (byte)0;
				}
				else if (linkage.equals("town"))
				{
					mTown = "".getBytes();
					mTownLen = (short)mTown.length;
				}
			}
		}
		
		/**
		 * The trailing field depends on the linkage text: one player byte for "player", a short
		 * length plus that many bytes for "town", and nothing for anything else.
		 */
		public H4LinkageObject(ByteBuffer buffer)
		{
			mLinkageUnk1 = buffer.getShort();
			mLinkageLen = buffer.getShort();
			mLinkage = new byte[mLinkageLen];
			buffer.get(mLinkage);
			String linkage_str = new String(mLinkage);
			if (linkage_str.equals("player"))
			{
				mPlayer = buffer.get();
			}
			else if (linkage_str.equals("town"))
			{
				mTownLen = buffer.getShort();
				mTown = new byte[mTownLen];
				buffer.get(mTown);
			}
		}
		
		public String getLinkage()
		{
			return new String(mLinkage);
		}
		
		/**
		 * Only the linkage text and its length change here. The player and town fields keep their
		 * values.
		 */
		public void setLinkage(String linkage)
		{
			// Strings other than "player", "town" or "none" are ignored.
			if("player".equals(linkage) || "town".equals(linkage) || "none".equals(linkage))
			{
				mLinkage = linkage.getBytes();
				mLinkageLen = (short)mLinkage.length;
			}
		}
		
		public String getLinkedPlayer()
		{
			return getPlayerNameFromCode(mPlayer);
		}
		
		public void setLinkedPlayer(String player)
		{
			// if linking to a player, make sure there are no linked town-specific variables
			mTown = null;
			mTownLen = 0;
			mPlayer = getPlayerCodeFromName(player);
			mLinkage = "player".getBytes();
			mLinkageLen = (short)mLinkage.length;
		}
		
		/**
		 * Returns an empty string when no town is linked.
		 */
		public String getLinkedTown()
		{
			String town = "";
			if (mTown != null)
			{
				town = new String(mTown);
			}
			return town;
		}
		
		/**
		 * Resetting mPlayer to -1 makes getBytes and toString use the town fields.
		 */
		public void setLinkedTown(String town)
		{
			// if linking to a town, make sure there are no player-specific linked variables
			mPlayer = -1;
			mTown = town.getBytes();
			mTownLen = (short)mTown.length;
			mLinkage = "town".getBytes();
			mLinkageLen = (short)mLinkage.length;
		}
		
		/**
		 * The trailing field is chosen from mPlayer and mTownLen, not from the linkage text.
		 * "player" with player 2 gives 4+6+1 = 11 bytes, and town "Abc" gives 4+4+2+3 = 13 bytes.
		 */
		public byte[] getBytes()
		{
			// calculate the appropriate size
			int numBytes = 4 + mLinkageLen; // 2 bytes for unk1, 2 bytes for linkageLen, and rest of bytes for linkage;
			// The player byte wins over the town whenever both are set, because only one trailing
			// field is written.
			if (mPlayer != -1)
			{
				numBytes++;
			}
			else if (mTownLen > 0)
			{
				numBytes += 2 + mTownLen;
			}
			ByteBuffer buffer = ByteBuffer.allocate(numBytes);
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			buffer.putShort(mLinkageUnk1);
			buffer.putShort(mLinkageLen);
			buffer.put(mLinkage);
			if (mPlayer != -1)
			{
				buffer.put(mPlayer);
			}
			else if (mTownLen > 0)
			{
				buffer.putShort(mTownLen);
				buffer.put(mTown);
			}
			
			return buffer.array();
		}
		
		@Override
		public String toString()
		{
			String str = "";
			if (mPlayer != -1)
			{
				str += "Player linkage=" + mPlayer + Util.NEWLINE;
			}
			else if (mTownLen > 0)
			{
				str += "Town linkage=" + new String(mTown) + Util.NEWLINE;
			}
			return "Linkage Properties:" + Util.NEWLINE +
					"Linkage unknown1=" + mLinkageUnk1 + Util.NEWLINE +
					"Linkage=" + new String(mLinkage) + Util.NEWLINE +
					str;
		}
	}

	public interface H4ScriptProcessor
	{
		void processScript(H4Script script);
	}
}

/*
 * Turns a raw PCM file into a WAV file by writing a 44-byte header and then copying the PCM bytes
 * after it. Header fields come from the recording settings held in MediaUtils and from the source
 * file's size. CopyFileThread runs the conversion on its own thread; I/O errors are printed, not
 * passed to the caller.
 */
package com.pelroro.voicechanger.utils;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavFileTools {

	/**
	 * Lays out the canonical RIFF/WAVE header with multi-byte fields stored little-endian, low
	 * byte first. For 44100 Hz stereo 16-bit audio the caller passes byteRate 176400, and block
	 * align comes to 2 * 16 / 8 = 4.
	 */
	private static void WriteWaveFileHeader(
	        FileOutputStream out, long totalAudioLen,
	        long totalDataLen, long longSampleRate, int channels, long byteRate, int bitsPerSample) throws IOException {
	    LogHelper.logPrint(WavFileTools.class, "totalAudioLen = " + totalAudioLen);
	    LogHelper.logPrint(WavFileTools.class, "totalDataLen = " + totalDataLen);
	    LogHelper.logPrint(WavFileTools.class, "longSampleRate = " + longSampleRate);
	    LogHelper.logPrint(WavFileTools.class, "channels = " + channels);
	    LogHelper.logPrint(WavFileTools.class, "byteRate = " + byteRate);
	 
	    byte[] header = new byte[44];
	 
	    header[0] = 'R';  // RIFF
	    header[1] = 'I';
	    header[2] = 'F';
	    header[3] = 'F';//ChunkID
	    // ChunkSize counts everything after these eight bytes, which is why the caller passes data
	    // length plus 36.
	    header[4] = (byte) (totalDataLen & 0xff);//ChunkSize
	    header[5] = (byte) ((totalDataLen >> 8) & 0xff);
	    header[6] = (byte) ((totalDataLen >> 16) & 0xff);
	    header[7] = (byte) ((totalDataLen >> 24) & 0xff);
	    header[8] = 'W';//WAVE
	    header[9] = 'A';
	    header[10] = 'V';
	    header[11] = 'E';
	    header[12] = 'f';  // 'fmt ' chunk
	    header[13] = 'm';
	    header[14] = 't';
	    header[15] = ' ';//Subchunk1ID
	    header[16] = 16;  // 4 bytes: size of 'fmt ' chunk//Subchunk1Size
	    header[17] = 0;
	    header[18] = 0;
	    header[19] = 0;
	    header[20] = 1;  // format = 1//AudioFormat
	    header[21] = 0;
	    header[22] = (byte) channels;//NumChannels
	    header[23] = 0;
	    header[24] = (byte) (longSampleRate & 0xff);//SampleRate
	    header[25] = (byte) ((longSampleRate >> 8) & 0xff);
	    header[26] = (byte) ((longSampleRate >> 16) & 0xff);
	    header[27] = (byte) ((longSampleRate >> 24) & 0xff);
	    header[28] = (byte) (byteRate & 0xff);//ByteRate
	    header[29] = (byte) ((byteRate >> 8) & 0xff);
	    header[30] = (byte) ((byteRate >> 16) & 0xff);
	    header[31] = (byte) ((byteRate >> 24) & 0xff);
	    header[32] = (byte) ((channels * bitsPerSample) / 8);  // block align//BlockAlign
	    header[33] = 0;
	    header[34] = (byte) bitsPerSample;  // bits per sample//BitsPerSample
	    header[35] = 0;
	    header[36] = 'd';//Subchunk2ID
	    header[37] = 'a';
	    header[38] = 't';
	    header[39] = 'a';
	    header[40] = (byte) (totalAudioLen & 0xff);//Subchunk2Size
	    header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
	    header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
	    header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
	 
	    out.write(header, 0, 44);
	}
	
	/**
	 * Reads the source's size to fill the header's data length, then streams the file into the
	 * output in buffer-sized chunks.
	 */
	private static void WriteWaveHead(String srcFilePath,String wavAudioName, long haveReadDataSize){
		LogHelper.logPrint(WavFileTools.class, " WriteWaveHead path = " + wavAudioName);
		long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = MediaUtils.s_sampleRate;
        // Any other channel mask is written as mono, any other encoding as 8-bit.
        int channels = MediaUtils.s_channel==AudioFormat.CHANNEL_IN_STEREO?2:1;//两个参数分别表示单声道或者双声道
        int bitsPerSample = MediaUtils.s_audioFormat==AudioFormat.ENCODING_PCM_16BIT?16:8;
        // With 16-bit mono at 8000 Hz this is 8000 * 16 * 1 / 8 = 16000 bytes per second.
        long byteRate = MediaUtils.s_sampleRate * bitsPerSample * channels / 8;
        byte[] data = new byte[MediaUtils.s_pcmBufferSize];
        try (FileInputStream in = new FileInputStream(srcFilePath);
				FileOutputStream out = new FileOutputStream(wavAudioName)) {
			totalAudioLen = in.getChannel().size();
			// A zero-length source falls back to the byte count passed in plus eight.
			if(totalAudioLen == 0){
				LogHelper.logPrint(WavFileTools.class, " in.getChannel().size() = 0");
				totalAudioLen = haveReadDataSize + 8;
			}
			totalDataLen = totalAudioLen + 36;
			 
	        // The header goes out before any audio, so the data chunk starts at byte 44.
	        WriteWaveFileHeader(out, totalAudioLen, totalDataLen,
					longSampleRate, channels, byteRate, bitsPerSample);
	 
	        int len;
	        // Copies until end of file; the last read may fill only part of the buffer, so only
	        // len bytes are written.
	        while ((len = in.read(data,0,MediaUtils.s_pcmBufferSize)) != -1) {
	        	out.write(data,0,len);
	        } 
	    }catch (FileNotFoundException e) {
			e.printStackTrace();
		}	catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the arguments for one conversion; nothing runs until start is called.
	 */
	static class CopyFileThread extends Thread{ 
		   String srcFilePath = null;
		   String wavAudioName = null;
		   long dataLen = 0;
		   CopyFileThread(String srcFilePath,String wavAudioName, long dataLen){ 
			   this.srcFilePath = srcFilePath;
			   this.wavAudioName = wavAudioName;
			   this.dataLen = dataLen;
		   } 
		   @Override
		   public void run(){
			   WriteWaveHead(srcFilePath,wavAudioName,dataLen);
		   } 
		} 
}

/*
 * Records and plays audio through two routes that share static state: raw PCM capture with
 * AudioRecord and playback with AudioTrack, and compressed capture and playback with MediaRecorder
 * and MediaPlayer. The PCM playback can pass through SoundTouchAgent to change tempo and pitch.
 * findAudioRecord probes for a capture configuration that works and caches its rate, channel,
 * format and buffer size in the public statics, and playPCM later reuses them so that playback
 * matches the recording. PCM recording and PCM playback each run on a worker thread held in a
 * static field; the stop methods signal that thread, and stopPCMRecord then hands the finished
 * file to WavFileTools. Failures on the worker threads reach the caller's Handler as messages
 * whose what and arg1 codes identify the step that failed.
 */
package com.pelroro.voicechanger.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 媒体文件工具类
 *
 */
public class MediaUtils {
	
	/**
	 * These are the defaults until findAudioRecord succeeds; playPCM reads rate, channel and
	 * format, so playback before any successful probe uses 8000 Hz, stereo and 16-bit.
	 */
	public static int s_sampleRate = 8000;			//采样率
	public static int s_channel = AudioFormat.CHANNEL_IN_STEREO;	//音频输入通道
	public static int s_audioFormat = AudioFormat.ENCODING_PCM_16BIT;//音频数据格式
	/**
	 * Holds the minimum record buffer size in bytes for the chosen configuration, and stays 0
	 * until a probe succeeds.
	 */
	public static int s_pcmBufferSize;		//缓冲大小
	/**
	 * recordPCMFile and stopPCMRecord share this one capture instance; each new recording releases
	 * the previous one first.
	 */
	private static AudioRecord s_pcmRecorder = null;//AudioRecord引用
	/**
	 * This is the track that pcmPlayThread currently feeds; each playPCM call replaces it.
	 */
	private static AudioTrack s_pcmPlayer = null;		//AudioTrack引用
	private static MediaRecorder mediaRecorder = null;	//MediaRecorder引用
	private static MediaPlayer mediaPlayer = null;		//MediaPlayer引用
	
	private static WritePCMThread pcmThread = null;		//写PCM数据线程
	/**
	 * playPCM stops and joins any earlier reader before it replaces this reference.
	 */
	private static ReadPCMThread pcmPlayThread = null;	//读PCM数据并播放线程
	//采样率
	private static int[] mSampleRates = new int[] { 
		8000, 11025, 22050, 44100 
	};
	
	/**
	 * 功能描述：探测音频参数，并缓存录制的参数
	 *
	 * @return
	 * 	   找到的音频AudioRecord对象
	 */
	public static AudioRecord findAudioRecord() {  
		// Configurations are tried in a fixed order: rate ascending, 16-bit before 8-bit, stereo
		// before mono. The first one that initializes is kept, so a device that accepts everything
		// gets 8000 Hz, 16-bit, stereo.
		for (int rate : mSampleRates) {  
			for (short audioFormat : new short[] { AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT }) {  
				for (short channelConfig : new short[] { AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_IN_MONO }) {  
					try {
						LogHelper.logPrint(MediaUtils.class, "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: "
								+ channelConfig);  
						// The same minimum size is passed to the constructor, so the recorder gets
						// the smallest buffer the platform accepts for this combination.
						int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);  
						
						// Combinations the platform rejects report ERROR_BAD_VALUE and are skipped
						// without building a recorder.
						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {  
							AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate, channelConfig,  
									audioFormat, bufferSize);  

							// A constructed recorder can still fail to initialize. Only an
							// initialized one is returned, and its settings are copied into the
							// statics for later playback.
							if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {  
								s_sampleRate = rate;
								s_pcmBufferSize = bufferSize;
								s_channel = channelConfig;
								s_audioFormat = audioFormat;
								return recorder;  
							}  
							// Frees the native resources of a recorder that failed to initialize
							// before the next combination is tried.
							recorder.release();
						}  
					}
					catch (Exception e) {  
						LogHelper.logPrint(MediaUtils.class, rate + "Exception, keep trying. " + e.getMessage());  
					}  
				}  
			}  
		}  
		// Null means no combination worked, and recordPCMFile then returns false.
		return null;  
	}
	
	/**
	 * 功能描述：使用AudioRecord录制PCM文件
	 *
	 * @param 
	 * 		   savePath 录制文件路径
	 * @param 
	 * 		   observerHandler 消息处理器
	 * @return
	 * 	   录音开始指令的执行结果
	 */
	public static boolean recordPCMFile(String savePath, Handler observerHandler){
		boolean resultOk = true;
		// Releases any earlier recorder so that only one capture instance is held.
		if (s_pcmRecorder != null) {
			s_pcmRecorder.release();
			s_pcmRecorder = null;
		}
		
		s_pcmRecorder = findAudioRecord();
		if (s_pcmRecorder != null) {
			// The thread reads in chunks twice the probed minimum; a minimum of 640 bytes gives
			// 1280-byte reads.
			pcmThread = new WritePCMThread(savePath, s_pcmBufferSize<<1, s_pcmRecorder, observerHandler);
			pcmThread.start();
		}
		else {
			resultOk = false;
		}
		
		return resultOk;
	}
	
	/**
	 * Worker that streams raw PCM from the recorder into a file until stopRecord is called or a
	 * read fails, counting the bytes it writes.
	 */
	static class WritePCMThread extends Thread {
		
		String pcmPath;			//录制的PCM文件路径
		/**
		 * Only run writes this; stopPCMRecord reads it after join, so the value is final by then.
		 */
		long dataLen;			//写入PCM文件的总长度 
		int bufferSize;			//缓存大小 
		AudioRecord pcmRecorder;//AudioRecord对象
		
		boolean isStop = false;	//是否停止录音
		Handler observerHandler = null;
		/**
		 * run holds this lock for the whole capture loop. stopRecord's stop() therefore waits
		 * until the loop has seen isStop and exited, and cannot land between startRecording and
		 * the first read.
		 */
		Object mutex = new Object();		//线程锁
		
		WritePCMThread(String path, int buffSize,
				AudioRecord recorder, Handler handler){
			pcmPath = path;
			bufferSize = buffSize;
			pcmRecorder = recorder;
			observerHandler = handler;
		}
		
		/**
		 * 功能描述：停止录音
		 */
		void stopRecord(){
			// The flag is set before the lock is taken; otherwise the loop would keep the lock and
			// never end.
			isStop = true;
			LogHelper.logPrint(MediaUtils.class, "stopRecord");
			synchronized (mutex) {
				LogHelper.logPrint(MediaUtils.class, "pcmRecorder.stop");
				try {
					pcmRecorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * 功能描述：获取录制PCM文件的路径
		 *
		 * @return
		 * 	  录制PCM文件的路径
		 */
		String getPCMPath(){
			return pcmPath;
		}
		
		/**
		 * 功能描述：获取写入PCM文件的总长度
		 *
		 * @return
		 * 	  写入PCM数据的总长度
		 */
		long getDataLen(){
			return dataLen;
		}

		@Override
		public void run() {
			boolean isCreateSuccess = true;
			File pcmFile = new File(pcmPath);
			if (!pcmFile.exists()) {
				try {
	        		pcmFile.createNewFile();
				} catch (IOException e) {
					isCreateSuccess = false;
					
					e.printStackTrace();
					if (observerHandler != null) {
						// what 2 means the output file could not be created, so nothing is
						// recorded.
						observerHandler.sendEmptyMessage(2);
					}
				}
			}
			
			if (isCreateSuccess) {
				FileOutputStream outPut = null;
                BufferedOutputStream outBuff = null; 
        		try {
    				// FileOutputStream truncates an existing file, so a reused path starts empty.
    				outPut = new FileOutputStream(pcmFile);
    				outBuff = new BufferedOutputStream(outPut);
    				byte[] s = new byte[bufferSize];
    				int len = 0;
    				synchronized (mutex) {
    					pcmRecorder.startRecording();	//开始录音
    					// The loop ends when isStop is set or read returns a negative error code;
    					// a zero-length read simply continues.
    					while(!isStop && (len = pcmRecorder.read(s, 0, bufferSize)) >= 0){
    						outBuff.write(s, 0, len);
    						dataLen += len;
    					}
    				}
    				LogHelper.logPrint(MediaUtils.class, "len = " + len);
    				outBuff.flush();
				} catch (IllegalStateException e) {//例外错误
					e.printStackTrace();
					if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 0;
						observerHandler.sendMessage(msg);
					}
				}
				catch (SecurityException e) {//例外错误
					e.printStackTrace();
					if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 1;
						observerHandler.sendMessage(msg);
					}
				}
				catch (FileNotFoundException e) {//录音文件不存在
					e.printStackTrace();
					if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 2;
						observerHandler.sendMessage(msg);
					}
				}
				catch (IOException e) {//读写文件出错
					e.printStackTrace();
					if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 3;
						observerHandler.sendMessage(msg);
					}
				} catch (IndexOutOfBoundsException e) {//下标越界
					e.printStackTrace();
					if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 4;
						observerHandler.sendMessage(msg);
					}
				}
    			catch (NullPointerException e) {//空指针，内存分配异常
    				e.printStackTrace();
            		if (observerHandler != null) {
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 5;
						observerHandler.sendMessage(msg);
					}
				}
            	finally {
                	// Closing the buffered stream also closes outPut, so the second close acts on
                	// a stream that is already closed and has no effect.
                	if (outBuff != null) {
                        try {   
                        	outBuff.close();   
                        } catch (IOException e) {   
        					e.printStackTrace();
                        }   
                    } 
                	if (outPut != null) {
                        try {   
                        	outPut.close();   
                        } catch (IOException e) {   
        					e.printStackTrace();
                        }
                	}
                }
			}
            
        }

    }
	
	/**
	 * 功能描述：停止录制PCM文件
	 */
	public static void stopPCMRecord(){
		LogHelper.logPrint(MediaUtils.class, "stopPCMRecord");
		String path = null;
		long len = 0;
		if (pcmThread != null) {
			path = pcmThread.getPCMPath();
			pcmThread.stopRecord();
			try {
				pcmThread.join();	// the writer flushes and closes the file on its way out
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// This is the number of raw sample bytes written, and it is passed on to the copier as
			// the data size.
			len = pcmThread.getDataLen();
			pcmThread = null;
		}
		// The recorder is released only after the writer has joined, so the thread no longer
		// touches it.
		if (s_pcmRecorder != null) {
			s_pcmRecorder.release(); //释放资源
			s_pcmRecorder = null;
		}
		
		if (path != null){
			// Every "tmp" in the path becomes "wav"; for example /x/rec.tmp becomes /x/rec.wav.
			String wavPath = path.replace("tmp", "wav");
			File pcmFile = new File(wavPath);
			// The target is created ahead of the copy thread when it is absent; a failure here is
			// only logged and the copy still starts.
			if (!pcmFile.exists()) {
    			try {
    				pcmFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
			
			// The copy runs on its own thread, once the recording is stopped and its file closed.
			new WavFileTools.CopyFileThread(path, wavPath, len).start();
		}
	}
	
	/**
	 * 功能描述：录制声音文件
	 *
	 * @param 
	 * 		   savePath 录制文件保存路径
	 * @return
	 * 		   录制开始指令执行结果
	 */
	public static boolean record(String savePath){
		LogHelper.logPrint(MediaUtils.class, "record savePath = " + savePath);
		boolean resultOk = true;
		// Releases a previous recorder so its file and microphone are freed before a new one is
		// set up.
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		
		mediaRecorder = new MediaRecorder();
		if (mediaRecorder != null) {
			// MediaRecorder needs this order: source, then output format, then encoder and output
			// file, all before prepare.
			mediaRecorder.setAudioSource(AudioSource.MIC);//音频输入源    
			mediaRecorder.setOutputFormat(OutputFormat.DEFAULT); //设置输出格式   
			mediaRecorder.setAudioEncoder(AudioEncoder.DEFAULT);//设置音频的编码格式      
			mediaRecorder.setOutputFile(savePath);	//设置输出文件    
			
			try {   
				mediaRecorder.prepare();
			}
			catch (IllegalStateException e) {
				resultOk = false;
				e.printStackTrace();
			}
			catch (IOException e) {    
				resultOk = false;
				e.printStackTrace();
			}
			
			// start runs only after a successful prepare; otherwise the recorder stays unstarted
			// and false is returned.
			if (resultOk) {
				mediaRecorder.start();		//开始录音 
			}
		}
		else {
			LogHelper.errorPrint(MediaUtils.class, "create mediaRecorder failed!!!");
			resultOk = false;
		}
		
		return resultOk;
	}
	
	/**
	 * 功能描述：停止录制声音文件
	 */
	public static void stopRecord(){
		LogHelper.logPrint(MediaUtils.class, "stopRecord");
		// Releases without a separate stop call; the reference is cleared so the next record
		// builds a new recorder.
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	
	/**
	 * 功能描述：读取PCM文件并播放
	 *
	 * @param 
	 * 		   path 要播放的PCM文件路径
	 * @param 
	 * 		   isLoop 是否循环播放
	 * @param 
	 * 		   observerHandler 消息回调
	 * @param 
	 * 		   listener PCM文件播放结束回调
	 * @param 
	 * 		   tempo 播放速度
	 * @param 
	 * 		   pitch 播放音调
	 * @return
	 * 		   调用结果
	 */
	public static boolean playPCM(String path, boolean isLoop, Handler observerHandler, PCMPlayListener listener,
			String tempo, String pitch) {
		LogHelper.logPrint(MediaUtils.class, "playPCM path = " + path);
		// SoundTouch is configured from the cached capture settings, with 2 channels for stereo
		// and 1 for mono, so its processing matches the recorded layout.
		SoundTouchAgent.Instance().setupAudioParameters(s_sampleRate, s_channel==AudioFormat.CHANNEL_IN_STEREO?2:1);
		// A playback still running would go on with the track released below.
		if (pcmPlayThread != null) {
			pcmPlayThread.stopPlay();
			try {
				pcmPlayThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// flush discards any queued audio before the track is released.
		if (s_pcmPlayer != null) {
			s_pcmPlayer.flush();
			s_pcmPlayer.release();
			s_pcmPlayer = null;
		}
		
		boolean resultOk = true;
        // Capture channel masks differ from output masks, so the recorded layout is mapped to the
        // matching output mask.
        int outChannel = s_channel==AudioFormat.CHANNEL_IN_STEREO?AudioFormat.CHANNEL_OUT_STEREO:AudioFormat.CHANNEL_OUT_MONO;
        int mTrackBufSize= AudioTrack.getMinBufferSize(s_sampleRate, outChannel, s_audioFormat);
        LogHelper.logPrint(MediaUtils.class, "mTrackBufSize = " + mTrackBufSize);
        // getMinBufferSize returns a negative error code for an unsupported rate, channel or
        // format; that case is reported as what 4, arg1 11, and no track is built.
        if (mTrackBufSize >= 0) {
        	try {
        		s_pcmPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, s_sampleRate,//音频采样率
		                outChannel,
		                s_audioFormat,//音频数据编码精度
		                mTrackBufSize,
		                AudioTrack.MODE_STREAM); //播放模式
        		
        		// Chunks read from the file are twice the track minimum; a minimum of 1024 gives
        		// 2048-byte reads.
        		pcmPlayThread = new ReadPCMThread(path, mTrackBufSize<<1, 
        				s_pcmPlayer, isLoop, listener, observerHandler);
        		// The initial values go through the setters, so any value other than "0" raises
        		// changed and the first processed chunk configures SoundTouch.
        		pcmPlayThread.setTempo(tempo);
        		pcmPlayThread.setPitch(pitch);
        		pcmPlayThread.start();
        	}
        	catch (IllegalArgumentException e) {
        		resultOk = false;
        		e.printStackTrace();
        		Message msg = new Message();
    			msg.what = 4;
    			msg.arg1 = 10;
    			observerHandler.sendMessage(msg);
        	}
    		
        }
        else {
        	resultOk = false;
			Message msg = new Message();
			msg.what = 4;
			msg.arg1 = 11;
			observerHandler.sendMessage(msg);
        }
        
        return resultOk;
	}
	
	/**
	 * 功能描述：更新播放速度
	 *
	 * @param 
	 * 		   tempoChange 速度值
	 */
	public static void updateTempo(String tempoChange) {
		// Takes effect on the next chunk the reader processes; when no playback thread exists, the
		// value is dropped.
		if (pcmPlayThread != null) {
			pcmPlayThread.setTempo(tempoChange);
		}
	}
	
	/**
	 * 功能描述：更新播放音调
	 *
	 * @param 
	 * 		   pitchSemi 播放音调值
	 */
	public static void updatePitch(String pitchSemi) {
		if (pcmPlayThread != null) {
			pcmPlayThread.setPitch(pitchSemi);
		}
	}
	
	/**
	 * Worker that streams a PCM file into the track, either directly or through SoundTouch, and
	 * can repeat the file until stopped.
	 */
	static class ReadPCMThread extends Thread {
		
		String pcmPath;			//指定读取的PCM文件路径
		int bufferSize;	//缓冲大小
		AudioTrack pcmPlayer;	//AudioTrack对象

		boolean isStop = false;	//是否停止朗读
		boolean isLoop = false;	//是否循环读取
		String tempo = "0";		//速度
		String pitch = "0";		//音调
		/**
		 * setTempo and setPitch raise this flag, and run consumes it by resetting SoundTouch with
		 * the new values before the next chunk.
		 */
		boolean changed = false;//是否改变了速度和音调
		Handler observerHandler = null;	//消息回调
		PCMPlayListener listener = null;//读取完毕监听器
		Object mutex = new Object();	//线程锁
		
		ReadPCMThread(String path, int buffSize, AudioTrack player,
				boolean loop, PCMPlayListener listener, Handler observer) {
			pcmPath = path;
			bufferSize = buffSize;
			pcmPlayer = player;
			isLoop = loop;
			this.listener = listener;
			observerHandler = observer;
		}
		
		void stopPlay(){
			isStop = true;
			// Waits until the play loop has seen isStop and released the lock, then stops the
			// track.
			synchronized (mutex) {
				if (pcmPlayer != null) {
					pcmPlayer.stop(); //停止播放
				}
			}
		}
		
		void setTempo(String tempoStr){
			// Only a value that differs from the current one raises changed, so repeating the same
			// value does not reset SoundTouch.
			if (!tempoStr.equals(tempo)){
				tempo = tempoStr;
				changed = true;
			}
		}
		
		void setPitch(String pitchStr){
			if (!pitchStr.equals(pitch)) {
				pitch = pitchStr;
				changed = true;
			}
		}

		@Override
		public void run() {
			boolean isExist = true;
			File pcmFile = new File(pcmPath);
			if (pcmFile.exists()) {
				isExist = true;
			}
			else {
				isExist = false;
				LogHelper.logPrint(MediaUtils.class, pcmPath+" was not exists ");
				// what 5 means the file to play does not exist; nothing is played and the thread
				// ends.
				if (observerHandler != null) {
					observerHandler.sendEmptyMessage(5);
				}
			}
			
			if (isExist) {	//读文件播放
				BufferedInputStream inBuff = null;
				
				// Each pass reopens the file from the start, and passes repeat while looping is on
				// and no stop was requested.
				do{
					try {
						inBuff = new BufferedInputStream(new FileInputStream(pcmFile));
						byte[] s = new byte[bufferSize];	
						int length = 0;
						
						synchronized (mutex) {
							pcmPlayer.play(); //开始播放
							// The read happens before isStop is checked, so a stop request ends
							// the loop at the next chunk boundary.
							while((length = inBuff.read(s, 0, bufferSize)) != -1 && !isStop) {
								// When both values are "0" the bytes go straight to the track; any
								// other value routes the chunk through SoundTouch.
								if (tempo.equalsIgnoreCase("0") && 
										pitch.equalsIgnoreCase("0")){
									pcmPlayer.write(s, 0, length);
								}
								else {
									if(changed) {
										//更换了速度或音调参数，需要首先将原参数缓存清除
										changed = false;
										SoundTouchAgent.Instance().clear();
										SoundTouchAgent.Instance().updateTempo(tempo);
										SoundTouchAgent.Instance().updatePitch(pitch);
									}
									// The chunk goes into SoundTouch, then processed output is
									// pulled back into the same buffer and written until a pull
									// returns nothing. The output size can differ from the input
									// size because tempo changes the duration.
									SoundTouchAgent.Instance().putSampleByBytes(s, length);
									int outLen = 0;
									
									do {
										outLen = SoundTouchAgent.Instance().getSampleByBytes(s, length);
										length -= outLen;
										pcmPlayer.write(s, 0, outLen);
									} while (outLen > 0);
								}
							}
							
							LogHelper.logPrint(MediaUtils.class, "ReadPCMThread to end End!!! isStop = " + isStop);
							// At the natural end of a non-looping pass, the processor is cleared,
							// the listener is told, and the track is stopped and released; a
							// stopped or looping pass skips this.
							if (!isStop && !isLoop) {
									SoundTouchAgent.Instance().clear();
									listener.onPlayToEnd();
									pcmPlayer.stop();
									pcmPlayer.release();
									pcmPlayer = null;
								}
							}
					}
					catch (IllegalStateException e){
						// Failures are reported as what 4, with arg1 6 for track state, 7 for I/O
						// and 8 for index errors.
						e.printStackTrace();
						isLoop = false;	// a pass that failed is not tried again
						if (observerHandler != null) {
							Message msg = new Message();
							msg.what = 4;
							msg.arg1 = 6;
							observerHandler.sendMessage(msg);
						}								
					} 
            		catch (IOException e) {
						e.printStackTrace();
						isLoop = false;
						if (observerHandler != null) {
							Message msg = new Message();
							msg.what = 4;
							msg.arg1 = 7;
							observerHandler.sendMessage(msg);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
						isLoop = false;
						if (observerHandler != null) {
							Message msg = new Message();
							msg.what = 4;
							msg.arg1 = 8;
							observerHandler.sendMessage(msg);
						}
					}
					finally{
		        		if (inBuff != null) {
		                    try {   
		                    	inBuff.close();   
		                    } catch (IOException e) { 
		    					e.printStackTrace();
		                    }
		                }
		        	}
			   }while(isLoop && !isStop);
			}
        }

    }

	/**
	 * 功能描述：使用MediaPlayer播放声音文件
	 *
	 * @param 
	 * 		   path  要播放的声音文件路径
	 * @param 
	 * 		   isLoop 是否循环
	 * @param 
	 * 		   listener 播放结束监听器
	 * @return
	 * 		  调用结果
	 */
	public static boolean play(String path, boolean isLoop, OnCompletionListener listener) {
		LogHelper.logPrint(MediaUtils.class, "play path = " + path);
		boolean resultOk = true;
		// Releasing the previous player means both play overloads and stopPlay work with at most
		// one MediaPlayer.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		mediaPlayer = new MediaPlayer();
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setDataSource(path);	//设置要播放的文件
				mediaPlayer.setLooping(isLoop);
				// prepare runs synchronously, so the call blocks until the file is ready, and
				// playback then starts at once.
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				// The listener is attached after start.
				mediaPlayer.setOnCompletionListener(listener);
			}
			catch (IllegalArgumentException e) {
				resultOk = false;
				e.printStackTrace();
				
			}
			catch (IllegalStateException e) {
				resultOk = false;
				e.printStackTrace();
				
			}
			catch (IOException e) {
				resultOk = false;
				e.printStackTrace();
				
			}
		}
		else {
			LogHelper.errorPrint(MediaUtils.class, "create mediaPlayer failed!!!");
			resultOk = false;
		}
		
		return resultOk;
	}
	
	/**
	 * 功能描述：使用MediaPlayer播放资源声音文件
	 *
	 * @param 
	 * 		   resID 播放文件id
	 * @param 
	 * 		   isLoop 是否循环
	 * @param 
	 * 		   listener 播放结束监听器
	 * @return
	 * 		  调用结果
	 */
	public static boolean play(int resID, boolean isLoop, OnCompletionListener listener) {
		LogHelper.logPrint(MediaUtils.class, "play resID = " + resID);
		boolean resultOk = true;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// MediaPlayer.create returns a player that is already prepared, or null on failure, so no
		// prepare call is needed here.
		mediaPlayer = MediaPlayer.create(Constant.appContext, resID);
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setLooping(isLoop);
				mediaPlayer.setOnCompletionListener(listener);
				mediaPlayer.start();
			}
			catch (IllegalArgumentException e) {
				resultOk = false;
				e.printStackTrace();
				
			}
			catch (IllegalStateException e) {
				resultOk = false;
				e.printStackTrace();
				
			}
		}
		else {
			LogHelper.errorPrint(MediaUtils.class, "create mediaPlayer failed!!!");
			resultOk = false;
		}
		
		return resultOk;
	}
	
	/**
	 * 功能描述：停止播放声音文件
	 */
	public static void stopPlay(){
		LogHelper.logPrint(MediaUtils.class, "stopPlay");
		// Release both ends playback and frees the player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
	}
	
	/**
	 * 功能描述：停止播放PCM文件
	 */
	public static void stopPCMPlay(){
		LogHelper.logPrint(MediaUtils.class, "stopPCMPlay");
		// Signals the reader to stop, which stops its track, then releases the shared track
		// reference.
		if (pcmPlayThread != null) {
			pcmPlayThread.stopPlay();
			pcmPlayThread = null;
		}
		
		if (s_pcmPlayer != null){
			s_pcmPlayer.release();
			s_pcmPlayer = null;
		}
	}
}
